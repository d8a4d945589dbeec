/*
 * Broadcast receiver that refreshes the widget quote off the main thread. onReceive holds TaskLock
 * and queues a task that POSTs to api_url/app_id with the Android ID as a uuid header. The task
 * parses the JSON reply's quote and title into Properties and stores them in the preferences that
 * MyWidget reads. applyQuote then broadcasts ACTION_APPWIDGET_UPDATE to MyWidget for all its
 * widget ids. Any failure yields null and leaves the stored quote unchanged.
 */
package com.lanvonex.thequotes;

import work.TaskLock;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetService extends BroadcastReceiver {
    // Static, as Android makes a new receiver for each broadcast: every fetch shares one thread.
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * A missing or empty stream returns null. So does an IOException, which includes a non-success
     * HTTP status thrown by getInputStream, because res stays null and parseQuote rejects it. The
     * finally block runs on every path.
     */
    public static Properties fetchQuote(String url, String uuid) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String res = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("uuid", uuid);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            StringBuilder buffer = new StringBuilder();
            if (inputStream == null) {
                // Nothing to do.
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                buffer.append(line).append("\n");
            }

            if (buffer.length() == 0) {
                // Stream was empty.  No point in parsing.
                return null;
            }
            res = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return parseQuote(res);
    }

    private void applyQuote(Context context, Properties props) {
        // Null or empty props, as from any failed fetch, leave both the preferences and the
        // widgets untouched.
        if (props != null && !props.isEmpty()) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    context.getString(R.string.shared_pref_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putString("quote", props.getProperty("quote"));
            edit.putString("title", props.getProperty("title"));
            // apply updates the in-memory preferences at once, so MyWidget sees the new values
            // when the broadcast below arrives.
            edit.apply();
            Intent intent = new Intent(context, MyWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Update View
            int[] ids =
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                            new ComponentName(context, MyWidget.class));
            // Includes every placed MyWidget, so onUpdate redraws all of them.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    private static Properties requestQuote(Context context, String uuid) {
        String url = context.getString(R.string.api_url) + "/" +
                context.getString(R.string.app_id);
        return fetchQuote(url, uuid);
    }

    /**
     * Both keys are required: getString throws JSONException if either is missing, and the method
     * then returns null, as it does for null or empty input.
     */
    private static Properties parseQuote(String res) {
        if (res != null && !res.isEmpty()) {
            try {
                Properties props = new Properties();
                JSONObject quote = new JSONObject(res);
                props.setProperty("quote", quote.getString("quote"));
                props.setProperty("title", quote.getString("title"));
                return props;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read on the calling thread before the task is queued.
        String uuid = getAndroidId(context);
        TaskLock.acquire(context);
        // goAsync keeps the broadcast open while the fetch runs, so the main thread does not wait
        // for the request.
        PendingResult pendingResult = goAsync();
        executor.submit(() -> {
            try {
                Properties quote = requestQuote(context, uuid);
                applyQuote(context, quote);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Release and finish come after the catch, so they still run when the fetch or apply
            // throws an Exception. finish ends the broadcast that goAsync kept open.
            TaskLock.release();
            pendingResult.finish();
        });
    }
}
