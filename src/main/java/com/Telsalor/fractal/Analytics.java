package com.Telsalor.fractal;

import android.util.Log;

/**
 * The app's events. No analytics service is wired in, so each event is a log line.
 */
public final class Analytics {

    public static void logEvent(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
