// Stand-in for the ads SDK's AdMob mediation adapter, not served here: AdRequests uses the class as the key of its
// network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
