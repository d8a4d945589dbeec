package com.lanvonex.thequotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: does the home screen's part with Robolectric as the host. It places one widget as a launcher does,
 * shows what the widget reads, waits for the fetch that placing it asked for, and shows it again. Start the quote
 * API stand-in first (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    @Test
    public void placeWidget() throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "home-screen-device");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

        int id = widgets.createWidget(MyWidget.class, R.layout.quote_widget);
        print("placed", widgets.getViewFor(id));
        MyWidgetTest.awaitFetch();
        print("fetched", widgets.getViewFor(id));
    }

    private static void print(String when, View widget) {
        System.out.println(when + ": " + ((TextView) widget.findViewById(R.id.appwidget_title)).getText()
                + " - " + ((TextView) widget.findViewById(R.id.appwidget_quote)).getText());
    }
}
