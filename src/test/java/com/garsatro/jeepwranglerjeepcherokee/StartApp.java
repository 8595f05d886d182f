/*
 * Starts the app the way the launcher would, under Robolectric, and prints the screen's class, its
 * title, the cell count and each cell's thumbnail state. It asserts nothing, so a failure shows
 * only as an exception.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: launches the manifest's launcher activity and prints what the
 * screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = GalleryDriver.app().getPackageManager().getLaunchIntentForPackage(GalleryDriver.app().getPackageName());
        // The launcher class the manifest names is loaded by name; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waiting first means the printout shows decoded thumbnails rather than empty cells.
        GalleryDriver.awaitImages(activity);

        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Cells: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = GalleryDriver.thumbnail(grid, i);
            BitmapDrawable shown = (BitmapDrawable) thumbnail.getDrawable();
            // Each cell prints either "no thumbnail" or the bitmap's width and height together
            // with the view's layout width.
            System.out.println("  cell " + i + ": " + (shown == null ? "no thumbnail"
                    : "thumbnail shown, " + shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight()
                    + " px in a " + thumbnail.getLayoutParams().width + " px square"));
        }
    }
}
