package com.garsatro.jeepwranglerjeepcherokee;

import android.os.Build;

/** Device facts that change what the app offers. */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    /** The first Kindle Fire has no way to set a wallpaper. */
    public static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
    }
}
