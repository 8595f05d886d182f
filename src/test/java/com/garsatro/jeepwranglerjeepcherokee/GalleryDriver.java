/*
 * Test helpers that run the gallery under Robolectric. open builds and resumes the screen, then
 * awaitImages idles the main looper until the loader's posted callbacks have put every thumbnail,
 * or the photo, in place. longPress, menuItem and choose work the per-cell context menu, and asset
 * and read give a photo's raw bytes for comparison.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Drives the gallery as a user would: open it, wait for thumbnails, tap and long-press cells. */
final class GalleryDriver {
    /**
     * Asset folder of the gallery's photos, the same prefix the photo screen's tag and the
     * provider URIs use.
     */
    static final String ASSETS = "Gallery182367/gallery_882139_710338_182367/";

    private GalleryDriver() {
    }

    static Gallery182367 open() {
        Gallery182367 gallery = Robolectric.buildActivity(Gallery182367.class).setup().get();
        awaitImages(gallery);
        return gallery;
    }

    /** Runs the main looper until every cell's thumbnail (or the photo) has its drawable. */
    static void awaitImages(android.app.Activity activity) {
        // Polls for up to ten seconds. Idling runs the callbacks already posted, and the short
        // sleep gives the loader's worker thread time to decode and post more. A timeout ends
        // quietly and leaves the caller's assertions to fail.
        long end = System.currentTimeMillis() + 10_000;
        while (!imagesShown(activity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean imagesShown(android.app.Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        if (grid == null) {
            // With no grid this is the photo screen, judged by its single photo view.
            return ((ImageView) activity.findViewById(R.id.photo)).getDrawable() != null;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (thumbnail(grid, i).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not ready, since the loop above would pass with no cells.
        return grid.getChildCount() > 0;
    }

    static ImageView thumbnail(RecyclerView grid, int position) {
        // Takes the child index as the cell position, which assumes every cell is laid out
        // starting from the first.
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** Long-presses the cell and returns the context menu's dialog. */
    static AlertDialog longPress(Gallery182367 gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(position).performLongClick();
        // Idling lets the long press build and show the context menu dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static MenuItem menuItem(AlertDialog menu, int entry) {
        ListAdapter items = menu.getListView().getAdapter();
        return (MenuItem) items.getItem(entry);
    }

    /** Long-presses the cell and picks the menu entry. */
    static void choose(Gallery182367 gallery, int position, int entry) {
        shadowOf(longPress(gallery, position)).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ASSETS + name)) {
            return read(in);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
