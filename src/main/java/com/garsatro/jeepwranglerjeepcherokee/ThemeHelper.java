package com.garsatro.jeepwranglerjeepcherokee;

import android.content.Context;

public final class ThemeHelper {
    private ThemeHelper() {
    }

    /** The app's theme resource id, as the manifest gives it. */
    public static int getTheme(Context context) {
        return context.getApplicationInfo().theme;
    }
}
