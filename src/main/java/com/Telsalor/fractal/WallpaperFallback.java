package com.Telsalor.fractal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The system's own wallpaper picker, for when no app takes the "set picture as" chooser.
 */
public final class WallpaperFallback {

    /** The app's context; AndromoActivity sets it as each screen is created. */
    static Context appContext;

    /** True when some activity handles Intent.ACTION_SET_WALLPAPER. */
    public static boolean isAvailable() {
        return appContext != null
                && new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(appContext.getPackageManager()) != null;
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** The "set picture as" chooser is used wherever the system has one. */
    public static boolean useChooser() {
        return true;
    }
}
