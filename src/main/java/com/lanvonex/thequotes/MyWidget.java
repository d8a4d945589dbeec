/*
 * Home-screen widget provider that shows a stored quote and title. onUpdate redraws each widget
 * from the shared preferences written by WidgetService, makes a tap open MainActivity and restarts
 * the periodic job through WorkHelper. onEnabled asks WidgetService for a first quote and
 * registers a connectivity receiver on the application context. onDisabled unregisters that
 * receiver and cancels the job.
 */
package com.lanvonex.thequotes;

import work.WorkHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.RemoteViews;

public class MyWidget extends AppWidgetProvider {
    // Static, as Android hands each broadcast to a new provider instance.
    private static NetworkChangeReceiver connectivityReceiver;

    /**
     * Reads the quote and title keys that WidgetService.applyQuote stores, falling back to bundled
     * strings before any fetch. The cancel-then-schedule runs once per widget id on every update.
     */
    void updateWidget(Context context, AppWidgetManager appWidgetManager, int
            appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout
                .quote_widget);
        Intent intentMain = new Intent(context, MainActivity.class);
        // Request code 0 and an identical intent give every widget the same PendingIntent. Android
        // 12 and later require a mutability flag, here FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intentMain, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.appwidget_quote, pendingIntent);

        SharedPreferences sharedPref =
                context.getSharedPreferences(
                        context.getString(R.string.shared_pref_key),
                        Context.MODE_PRIVATE);
        String quote = sharedPref.getString("quote", context.getString(R.string.quote_text));
        String title = sharedPref.getString("title", context.getString(R.string.quote_title));
        // Instruct the widget manager to update the widget
        views.setTextViewText(R.id.appwidget_quote, quote);
        views.setTextViewText(R.id.appwidget_title, title);
        appWidgetManager.updateAppWidget(appWidgetId, views);

        WorkHelper periodicWorkHelper = new WorkHelper(context);
        periodicWorkHelper.cancelWork();
        periodicWorkHelper.scheduleWork();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            this.updateWidget(context, appWidgetManager, id);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The field is null when onEnabled has not run in this process, because static state is
        // lost on a process restart. Unregistering a receiver that was never registered would
        // throw.
        if (connectivityReceiver != null) {
            context.getApplicationContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        WorkHelper periodicWorkHelper = new WorkHelper(context);
        periodicWorkHelper.cancelWork();
    }

    @Override
    public void onEnabled(Context context) {
        Intent quoteUpdate = new Intent(context, WidgetService.class);
        // The intent names WidgetService explicitly, so only that receiver gets it and fetches a
        // quote.
        context.sendBroadcast(quoteUpdate);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Create a receiver
        connectivityReceiver = new NetworkChangeReceiver();
        // Register the receiver
        context.getApplicationContext().registerReceiver(connectivityReceiver, filter);
    }
}
