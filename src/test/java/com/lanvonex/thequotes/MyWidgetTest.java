package com.lanvonex.thequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPowerManager;

import quotes.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetTest {
    private static final String SENECA = "We suffer more in imagination than in reality.";
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private QuoteServer server;

    @Before
    public void setAndroidId() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private int apiPort() {
        return Uri.parse(context.getString(R.string.api_url)).getPort();
    }

    private void serveTwoQuotes() throws IOException {
        Path file = Files.createTempFile("quotes", ".tsv");
        Files.write(file, Arrays.asList("Seneca\t" + SENECA, "Ovid\tDripping water hollows a stone."));
        server = new QuoteServer(apiPort(), file);
        server.start();
    }

    private int placeWidget() throws InterruptedException {
        int id = widgets.createWidget(MyWidget.class, R.layout.quote_widget);
        awaitFetch();
        return id;
    }

    /**
     * Delivers what is queued on the main thread, waits until the fetch it started has released its wake lock, then
     * delivers the update that the fetch sent.
     */
    static void awaitFetch() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && lockHeld(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean lockHeld() {
        synchronized (work.TaskLock.class) {
            return ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld();
        }
    }

    private String shown(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private String stored(String key) {
        return context.getSharedPreferences(context.getString(R.string.shared_pref_key), Context.MODE_PRIVATE)
                .getString(key, null);
    }

    private void broadcast(Intent intent) throws InterruptedException {
        context.sendBroadcast(intent);
        awaitFetch();
    }

    @Test
    public void showsBundledQuoteAndOpensAppOnClick() throws InterruptedException {
        int id = placeWidget();

        assertEquals(context.getString(R.string.quote_title), shown(id, R.id.appwidget_title));
        assertEquals(context.getString(R.string.quote_text), shown(id, R.id.appwidget_quote));
        widgets.getViewFor(id).findViewById(R.id.appwidget_quote).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placingWidgetFetchesAndShowsServedQuote() throws IOException, InterruptedException {
        serveTwoQuotes();

        int id = placeWidget();

        assertEquals("Seneca", shown(id, R.id.appwidget_title));
        assertEquals(SENECA, shown(id, R.id.appwidget_quote));
        assertEquals("Seneca", stored("title"));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void fetchRunsOffTheMainThread() throws IOException, InterruptedException {
        CountDownLatch answer = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), apiPort()), 0);
        slow.createContext("/", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"quote\":\"Late\",\"title\":\"Slow\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            answered.countDown();
        });
        slow.start();
        try {
            int id = widgets.createWidget(MyWidget.class, R.layout.quote_widget);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, answered.getCount());
            answer.countDown();
            awaitFetch();
            assertEquals("Slow", shown(id, R.id.appwidget_title));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void failedOrBadAnswerChangesNothing() throws IOException, InterruptedException {
        serveTwoQuotes();
        int id = placeWidget();
        server.stop();
        server = null;
        Intent quoteUpdate = new Intent(context, WidgetService.class);

        broadcast(quoteUpdate);
        HttpServer noTitle = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), apiPort()), 0);
        List<String> asked = new ArrayList<>();
        noTitle.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("uuid"));
            byte[] body = "{\"quote\":\"Untitled\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noTitle.start();
        try {
            broadcast(quoteUpdate);
        } finally {
            noTitle.stop(0);
        }

        assertEquals(Arrays.asList("POST /" + context.getString(R.string.app_id) + " device-1"), asked);
        assertEquals(SENECA, shown(id, R.id.appwidget_quote));
        assertEquals(SENECA, stored("quote"));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void networkComingBackFetchesOnlyWithNetwork() throws IOException, InterruptedException {
        serveTwoQuotes();
        int id = placeWidget();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Ovid", shown(id, R.id.appwidget_title));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Ovid", shown(id, R.id.appwidget_title));
    }

    @Test
    public void updatesKeepOneRepeatingFetchUntilLastWidgetGoes() throws IOException, InterruptedException {
        serveTwoQuotes();
        int id = placeWidget();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_HOUR, scheduled.get(0).getIntervalMs());
        assertEquals(WidgetService.class.getName(),
                shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(scheduled.get(0));
        awaitFetch();
        assertEquals("Ovid", shown(id, R.id.appwidget_title));

        // Android hands each broadcast to a new provider instance.
        new MyWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertFalse(shadowOf(context).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }
}
