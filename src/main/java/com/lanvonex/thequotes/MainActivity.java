package com.lanvonex.thequotes;

import android.app.Activity;

/**
 * The app's launcher activity, which tapping the widget's quote opens.
 */
public class MainActivity extends Activity {
}
