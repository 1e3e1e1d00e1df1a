package com.Telsalor.fractal;

import android.content.Context;

/**
 * The app's stored setting.
 */
public final class AppConfig {

    /** The stored int setting, 0 until one is stored. */
    public static int read(Context context) {
        return context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getInt("setting", 0);
    }
}
