/*
 * Stand-in for the ad network, which can't be had here: there is no network, so no ad is loaded
 * and the ad slot stays empty.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
