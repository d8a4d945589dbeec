package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdRequestsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void resetAdsConfiguration() {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }

    private static AdSize size(String json, Activity activity) throws JSONException {
        return AdRequests.buildAdSize(new JSONObject(json), activity);
    }

    @Test
    public void requestCarriesContentUrlAndNpaExtras() throws JSONException {
        AdRequest request = AdRequests.buildAdRequest(
                new JSONObject("{\"contentUrl\": \"https://example.com/quote\", \"npa\": \"1\"}"));
        assertEquals("https://example.com/quote", request.getContentUrl());
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        AdRequest plain = AdRequests.buildAdRequest(new JSONObject());
        assertNull(plain.getContentUrl());
        Bundle extras = plain.getNetworkExtrasBundle(AdMobAdapter.class);
        assertTrue(extras.isEmpty());
    }

    @Test
    public void sizeFromCodeOrNone() throws JSONException {
        assertSame(AdSize.SMART_BANNER, size("{}", activity));
        assertSame(AdSize.LARGE_BANNER, size("{\"size\": 1}", activity));
        assertSame(AdSize.SMART_BANNER, size("{\"size\": 6}", activity));
    }

    @Test
    public void sizeFromObjectPicksInlineOrAnchored() throws JSONException {
        AdSize inline = size("{\"size\": {\"adaptive\": \"inline\", \"width\": 300, \"maxHeight\": 120}}", activity);
        assertEquals(300, inline.getWidth());
        assertEquals(120, inline.getHeight());
        AdSize fixed = size("{\"size\": {\"adaptive\": \"inline\", \"width\": 300, \"height\": 60}}", activity);
        assertEquals(60, fixed.getHeight());

        AdSize portrait = size("{\"size\": {\"width\": 480, \"orientation\": \"portrait\"}}", activity);
        AdSize landscape = size("{\"size\": {\"width\": 480, \"orientation\": \"landscape\"}}", activity);
        AdSize current = size("{\"size\": {\"width\": 480}}", activity);
        assertEquals(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, 480).getHeight(), portrait.getHeight());
        assertEquals(AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, 480).getHeight(), landscape.getHeight());
        assertEquals(portrait.getHeight(), current.getHeight());
    }

    @Test
    @Config(qualifiers = "land-xhdpi")
    public void pixelWidthsConvertToDpAndCurrentFollowsOrientation() throws JSONException {
        assertEquals(540, AdRequests.toDp(1080));
        assertEquals(100.0, AdRequests.dpToPx(50), 0.0);

        AdSize current = size("{\"size\": {\"width\": 1080, \"orientation\": \"\"}}", activity);
        assertEquals(540, current.getWidth());
        assertEquals(AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, 540).getHeight(), current.getHeight());
    }

    @Test
    public void requestConfigurationFromOptions() throws JSONException {
        RequestConfiguration configuration = AdRequests.buildRequestConfiguration(new JSONObject(
                "{\"maxAdContentRating\": \"G\", \"tagForChildDirectedTreatment\": true,"
                        + " \"tagForUnderAgeOfConsent\": false, \"testDeviceIds\": [\"a\", \"b\"]}"));
        assertEquals("G", configuration.getMaxAdContentRating());
        assertEquals(1, configuration.getTagForChildDirectedTreatment());
        assertEquals(0, configuration.getTagForUnderAgeOfConsent());
        assertEquals(Arrays.asList("a", "b"), configuration.getTestDeviceIds());
    }

    @Test
    public void optionValueRules() throws JSONException {
        JSONObject opts = new JSONObject("{\"nul\": null, \"text\": \"maybe\", \"num\": \"2.5\"}");
        assertNull(AdRequests.optTagValue(opts, "absent", -1, 1, 0));
        assertEquals(Integer.valueOf(-1), AdRequests.optTagValue(opts, "nul", -1, 1, 0));

        assertNull(AdRequests.optFloat(opts, "nul"));
        assertEquals(2.5f, AdRequests.optFloat(opts, "num"), 0f);
        assertTrue(AdRequests.optFloat(opts, "text").isNaN());

        assertEquals(Collections.emptyList(), AdRequests.toStringList(null));
    }

    @Test
    public void testLabDeviceIsAddedOnce() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        AdRequests.addTestDevice(activity);
        assertEquals(Collections.emptyList(), MobileAds.getRequestConfiguration().getTestDeviceIds());

        Settings.System.putString(activity.getContentResolver(), "firebase.test.lab", "true");
        AdRequests.addTestDevice(activity);
        AdRequests.addTestDevice(activity);
        assertEquals(Collections.singletonList("900150983CD24FB0D6963F7D28E17F72"),
                MobileAds.getRequestConfiguration().getTestDeviceIds());

        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", AdRequests.md5Hex("27"));
    }
}
