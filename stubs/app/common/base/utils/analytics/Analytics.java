package app.common.base.utils.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service: each event goes to the Android log.
 */
public class Analytics {

    public static void logEvent(String name, Object value) {
        Log.i("Analytics", name + ": " + value);
    }
}
