package com.garsatro.jeepwranglerjeepcherokee;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Where the system "set as" route falls short, and the maker's own wallpaper picker instead. */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** Fire OS devices need the exported photo even on old releases. */
    public static boolean isCompatibilityNeeded() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Fire OS has no "set as" handler but its own wallpaper picker. */
    public static boolean hasFallback() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void openFallback(Activity activity) {
        IntentLauncher.launch(activity, new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
