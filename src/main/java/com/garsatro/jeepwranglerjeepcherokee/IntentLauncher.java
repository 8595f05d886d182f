/*
 * Starts each given intent from the given activity, passing it on unchanged.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
