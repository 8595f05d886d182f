package com.garsatro.jeepwranglerjeepcherokee;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: each one supplies its layout, title, ad and rating choices, and
 * calls setupViews() from onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Decides when the user is asked to rate the app; the mode "none" means never. */
    public static class RatingHelper {
        public boolean isDue(Context context, String mode) {
            return !"none".equals(mode);
        }
    }

    protected void setupViews() {
        initLayout();
        setTitle(getActivityTitle());
        if (adsEnabled()) {
            setupAds();
        }
        if (isRatingDue()) {
            // Open the app's page in the store so the user can rate it.
            IntentLauncher.launch(this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
    }

    /** Hook for the screens that show ads; the screen adds its own ad views. */
    public void setupAds() {
    }

    protected abstract boolean adsEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract boolean isRatingDue();

    protected abstract void initLayout();
}
