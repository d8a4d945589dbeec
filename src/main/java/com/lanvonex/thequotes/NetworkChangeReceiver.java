/*
 * On a connectivity broadcast, checks that the active network uses cellular, Wi-Fi or Ethernet,
 * and if so sends an explicit broadcast to WidgetService to fetch a new quote.
 */
package com.lanvonex.thequotes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Capabilities are null when no network is active, which counts as unavailable.
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(
                connectivityManager.getActiveNetwork());
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (isNetworkAvailable(context)) {
                Intent quoteUpdate = new Intent(context, WidgetService.class);
                context.sendBroadcast(quoteUpdate);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
