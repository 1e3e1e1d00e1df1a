/*
 * Starts the given intent from the given activity by passing it straight to startActivity.
 */
package com.Telsalor.fractal;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
