package banners;

import com.google.android.gms.ads.AdSize;

/**
 * The integer size codes that AdRequests.buildAdSize takes: a code is the position of its size here.
 */
public enum AdSizeType {
    BANNER(AdSize.BANNER),
    LARGE_BANNER(AdSize.LARGE_BANNER),
    MEDIUM_RECTANGLE(AdSize.MEDIUM_RECTANGLE),
    FULL_BANNER(AdSize.FULL_BANNER),
    LEADERBOARD(AdSize.LEADERBOARD),
    SMART_BANNER(AdSize.SMART_BANNER);

    public static final Companion Companion = new Companion();

    private final AdSize size;

    AdSizeType(AdSize size) {
        this.size = size;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The size of a known code; null for any other.
         */
        public AdSize getAdSize(int code) {
            AdSizeType[] types = values();
            return code >= 0 && code < types.length ? types[code].size : null;
        }
    }
}
