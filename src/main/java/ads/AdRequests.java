/*
 * Turns JSON option objects into Google Mobile Ads values: an AdRequest with an optional content
 * URL and npa extra, an AdSize from a size code or an adaptive-size object, and a
 * RequestConfiguration with rating, child and under-age tags and test device IDs. The opt* and
 * toStringList helpers read optional keys, so an absent key leaves the matching builder setting
 * untouched. addTestDevice hashes the Android ID with md5Hex and adds it to the global test device
 * list, but only on a Firebase Test Lab device. toDp and dpToPx convert lengths using the system
 * display metrics.
 */
package ads;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import banners.AdSizeType;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AbstractAdRequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdRequests {
   /**
    * Each setting is applied only when its key exists in opts, so an empty object gives a default
    * request.
    */
   public static final AdRequest buildAdRequest(JSONObject opts) {
      Intrinsics.checkNotNullParameter(opts, "opts");
      AbstractAdRequestBuilder builder = new AdRequest.Builder();
      String contentUrl = opts.optString("contentUrl", null);
      if (contentUrl != null) {
         builder.setContentUrl(contentUrl);
      }

      // The npa value goes to the AdMob adapter unchanged, and the bundle is attached even when it
      // is empty.
      Bundle extras = new Bundle();
      String npa = opts.optString("npa", null);
      if (npa != null) {
         extras.putString("npa", npa);
      }

      AdRequest request = ((AdRequest.Builder)builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)).build();
      Intrinsics.checkNotNullExpressionValue(request, "build(...)");
      return request;
   }

   /**
    * A missing size key gives SMART_BANNER. A size that is not a JSON object is read as an integer
    * code for AdSizeType. A size object selects an inline or anchored adaptive size.
    */
   public static final AdSize buildAdSize(JSONObject opts, Activity activity) {
      Intrinsics.checkNotNullParameter(opts, "opts");
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (!opts.has("size")) {
         AdSize smartBanner = AdSize.SMART_BANNER;
         Intrinsics.checkNotNullExpressionValue(smartBanner, "SMART_BANNER");
         return smartBanner;
      } else {
         JSONObject sizeOpts = opts.optJSONObject("size");
         AdSize size = AdSizeType.Companion.getAdSize(opts.optInt("size"));
         // When getAdSize returns null, the banner falls back to SMART_BANNER.
         if (sizeOpts == null) {
            if (size == null) {
               AdSize smartBanner = AdSize.SMART_BANNER;
               Intrinsics.checkNotNullExpressionValue(smartBanner, "SMART_BANNER");
               size = smartBanner;
            }

            return size;
         } else {
            String adaptive = sizeOpts.optString("adaptive");
            // The width defaults to the screen width in physical pixels. Either way it is treated
            // as pixels and passed through toDp, so 1080 px at 320 xdpi becomes 540.
            int width = sizeOpts.has("width") ? sizeOpts.optInt("width") : Resources.getSystem().getDisplayMetrics().widthPixels;
            width = toDp(width);
            if (Intrinsics.areEqual("inline", adaptive)) {
               // With maxHeight the SDK computes an inline adaptive size. Without it, a fixed size
               // is built from height, which becomes 0 when that key is missing.
               if (sizeOpts.has("maxHeight")) {
                  AdSize inlineSize = AdSize.getInlineAdaptiveBannerAdSize(width, toDp(sizeOpts.optInt("maxHeight")));
                  Intrinsics.checkNotNullExpressionValue(inlineSize, "getInlineAdaptiveBannerAdSize(...)");
                  return inlineSize;
               } else {
                  return new AdSize(width, toDp(sizeOpts.optInt("height")));
               }
            } else {
               // Only the exact strings portrait and landscape fix the orientation. Any other
               // value, including a missing key (an empty string), uses the current orientation.
               String orientation = sizeOpts.optString("orientation");
               if (Intrinsics.areEqual(orientation, "portrait")) {
                  AdSize portraitSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, width);
                  Intrinsics.checkNotNullExpressionValue(portraitSize, "getPortraitAnchoredAdaptiveBannerAdSize(...)");
                  return portraitSize;
               } else if (Intrinsics.areEqual(orientation, "landscape")) {
                  AdSize landscapeSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, width);
                  Intrinsics.checkNotNullExpressionValue(landscapeSize, "getLandscapeAnchoredAdaptiveBannerAdSize(...)");
                  return landscapeSize;
               } else {
                  AdSize currentSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
                  Intrinsics.checkNotNullExpressionValue(currentSize, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");
                  return currentSize;
               }
            }
         }
      }
   }

   public static final RequestConfiguration buildRequestConfiguration(JSONObject opts) {
      Intrinsics.checkNotNullParameter(opts, "opts");
      RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
      String maxAdContentRating = opts.optString("maxAdContentRating", null);
      if (maxAdContentRating != null) {
         builder.setMaxAdContentRating(maxAdContentRating);
      }

      // The tag is set to 1 for true, 0 for false and -1 for an explicit JSON null. A missing key
      // leaves the tag unset.
      Integer tagValue = optTagValue(opts, "tagForChildDirectedTreatment", -1, 1, 0);
      if (tagValue != null) {
         builder.setTagForChildDirectedTreatment(tagValue);
      }

      tagValue = optTagValue(opts, "tagForUnderAgeOfConsent", -1, 1, 0);
      if (tagValue != null) {
         builder.setTagForUnderAgeOfConsent(tagValue);
      }

      // If the key is present but its value is not an array, toStringList receives null and the
      // test device list is set to empty.
      if (opts.has("testDeviceIds")) {
         builder.setTestDeviceIds(toStringList(opts.optJSONArray("testDeviceIds")));
      }

      RequestConfiguration configuration = builder.build();
      Intrinsics.checkNotNullExpressionValue(configuration, "build(...)");
      return configuration;
   }

   /**
    * Returns the 32 hex digits of the MD5 digest of the Android ID, upper-cased. A null Android ID
    * makes checkNotNull throw.
    */
   public static final String getHashedDeviceId(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
      Intrinsics.checkNotNull(androidId);
      String hashed = md5Hex(androidId);
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
      hashed = hashed.toUpperCase(locale);
      Intrinsics.checkNotNullExpressionValue(hashed, "toUpperCase(...)");
      return hashed;
   }

   /**
    * Reads the current global configuration and, if the hashed ID is absent, appends it. It then
    * installs a configuration rebuilt with toBuilder, which keeps the other settings, so repeated
    * calls change nothing.
    */
   public static final void addTestDevice(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (isTestLab(activity)) {
         RequestConfiguration configuration = MobileAds.getRequestConfiguration();
         Intrinsics.checkNotNullExpressionValue(configuration, "getRequestConfiguration(...)");
         List testDeviceIds = configuration.getTestDeviceIds();
         Intrinsics.checkNotNullExpressionValue(testDeviceIds, "getTestDeviceIds(...)");
         String deviceId = getHashedDeviceId(activity);
         if (!testDeviceIds.contains(deviceId)) {
            testDeviceIds.add(deviceId);
            RequestConfiguration.Builder builder = configuration.toBuilder();
            Intrinsics.checkNotNullExpressionValue(builder, "toBuilder(...)");
            builder.setTestDeviceIds(testDeviceIds);
            MobileAds.setRequestConfiguration(builder.build());
         }
      }

   }

   /**
    * toDp divides by xdpi/160 instead of using density, so the two functions undo each other only
    * when xdpi/160 equals density.
    */
   public static final double dpToPx(double dp) {
      return dp * Resources.getSystem().getDisplayMetrics().density;
   }

   public static final boolean isTestLab(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      return Intrinsics.areEqual("true", Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"));
   }

   /**
    * A null array gives an empty list, not null.
    */
   public static final List toStringList(JSONArray array) {
      List list = new ArrayList();
      if (array != null) {
         int index = 0;

         for(int length = array.length(); index < length; ++index) {
            String item = array.optString(index);
            if (item != null) {
               list.add(item);
            }
         }
      }

      return list;
   }

   public static final String md5Hex(String input) {
      Intrinsics.checkNotNullParameter(input, "input");
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] bytes = input.getBytes(Charsets.UTF_8);
         Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
         digest.update(bytes);
         // Signum 1 keeps the digest positive, but toString(16) drops leading zeros. A digest
         // whose first byte is 0x0f yields 31 digits, and %32s pads them with a space that becomes
         // '0'.
         BigInteger number = new BigInteger(1, digest.digest());
         String hex = String.format("%32s", number.toString(16));
         Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
         return StringsKt.replace(hex, ' ', '0', false);
      } catch (NoSuchAlgorithmException e) {
         return "";
      }
   }

   /**
    * Reads a tag in three ways: a missing key gives null, an explicit JSON null gives
    * defaultValue, and any other value goes through optBoolean to trueValue or falseValue.
    */
   public static final Integer optTagValue(JSONObject opts, String name, int defaultValue, int trueValue, int falseValue) {
      Intrinsics.checkNotNullParameter(opts, "opts");
      Intrinsics.checkNotNullParameter(name, "name");
      Integer value;
      if (!opts.has(name)) {
         return null;
      } else {
         value = defaultValue;
         if (!opts.isNull(name)) {
            value = opts.optBoolean(name) ? trueValue : falseValue;
         }

         return value;
      }
   }

   /**
    * Returns null for a missing key or JSON null. Otherwise the value is read as a double and
    * narrowed to float, so a non-numeric value yields NaN.
    */
   public static final Float optFloat(JSONObject opts, String name) {
      Intrinsics.checkNotNullParameter(opts, "opts");
      Intrinsics.checkNotNullParameter(name, "name");
      Float value;
      if (opts.has(name) && !opts.isNull(name)) {
         value = (float)opts.optDouble(name);
      } else {
         value = null;
      }

      return value;
   }

   // Converts a pixel length to density-independent pixels using the horizontal dpi.
   public static final int toDp(int px) {
      // At xdpi 480 the divisor is 3.0, so 1080 px becomes 360 after rounding to the nearest
      // integer.
      return MathKt.roundToInt(px / (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
   }
}
