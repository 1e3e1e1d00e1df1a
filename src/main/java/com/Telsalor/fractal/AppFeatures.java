package com.Telsalor.fractal;

/**
 * Features that this build of the app turns on or off.
 */
public final class AppFeatures {

    /** Wallpapers are what this app is for, so setting them is on. */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
