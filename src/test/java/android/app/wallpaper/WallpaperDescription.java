/*
 * A stand-in for Android 16's WallpaperDescription, for the Robolectric host alone: Robolectric
 * 4.18.1's WallpaperManager shadow names this class in its Android 16 methods, and Android 15's
 * framework lacks it, so WallpaperManager could not load on SDK 35 without it. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
