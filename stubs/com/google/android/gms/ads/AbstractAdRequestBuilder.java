// Stand-in for the Google Mobile Ads SDK, an ad service not served here: just what ads.AdRequests calls.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAdRequestBuilder {
    String contentUrl;
    final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public AbstractAdRequestBuilder setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public AbstractAdRequestBuilder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
        networkExtras.put(adapterClass, extras);
        return this;
    }
}
