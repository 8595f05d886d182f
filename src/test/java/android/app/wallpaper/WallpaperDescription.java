/*
 * Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in a
 * method signature but that the SDK 35 runtime lacks; without it, WallpaperManager can't load under
 * the test host. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
