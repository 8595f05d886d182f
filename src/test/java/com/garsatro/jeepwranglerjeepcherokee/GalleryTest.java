/*
 * Robolectric tests of the gallery screen as a user sees it. Opening shows the title and one
 * loaded thumbnail per index entry, a tap opens the photo screen for that cell, and a long press
 * offers wallpaper and share entries whose ids carry the cell. Sharing is checked end to end, from
 * the chooser intent through the content provider to the asset's bytes.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void opensWithTitleAndOneLoadedThumbnailPerEntry() {
        ActivityController<Gallery182367> controller = Robolectric.buildActivity(Gallery182367.class).setup();
        Gallery182367 gallery = controller.get();
        GalleryDriver.awaitImages(gallery);

        assertEquals("Jeep Wallpaper", gallery.getSupportActionBar().getTitle());
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery182367_photo_index_files);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(thumbnails.length, grid.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = GalleryDriver.thumbnail(grid, i);
            // Each thumbnail must be decoded, not just present: every cell holds a 160 px wide
            // bitmap.
            assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }
        // The rating mode "none" never sends the user to the store.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // While the gallery lives it has exactly one receiver for wallpaper-changed broadcasts,
        // and destroying it must unregister that receiver.
        assertEquals(1, shadowOf(GalleryDriver.app()).getReceiversForIntent(new Intent(Intent.ACTION_WALLPAPER_CHANGED)).size());

        controller.destroy();
        assertEquals(0, shadowOf(GalleryDriver.app()).getReceiversForIntent(new Intent(Intent.ACTION_WALLPAPER_CHANGED)).size());
    }

    @Test
    public void activityClassesAreTheAppsScreens() {
        String[] classes = GalleryDriver.open().getActivityClasses();
        // Order matters: the list screen comes first, then the photo screen.
        assertArrayEquals(new String[] {Gallery182367.class.getName(), Gallery182367_Content.class.getName()}, classes);
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatCell() {
        // Cell 2 is pressed so that an item id of 2 shows the menu entries carry the pressed
        // position, while group ids 1 and 3 tell wallpaper from share.
        AlertDialog menu = GalleryDriver.longPress(GalleryDriver.open(), 2);

        MenuItem wallpaper = GalleryDriver.menuItem(menu, 0);
        MenuItem share = GalleryDriver.menuItem(menu, 1);
        assertEquals("Set as wallpaper", wallpaper.getTitle());
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals("Share", share.getTitle());
        assertEquals(3, share.getGroupId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void tapOpensThatCellsPhoto() {
        Gallery182367 gallery = GalleryDriver.open();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(1).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery182367_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));

        // The started intent is fed to the photo screen, so the whole path from tap to shown photo
        // is exercised.
        Gallery182367_Content content = Robolectric.buildActivity(Gallery182367_Content.class, started).setup().get();
        GalleryDriver.awaitImages(content);
        ImageView photo = content.findViewById(R.id.photo);
        // Entry 1 of the photo file array is photo_green.jpg, so the tag is the asset folder plus
        // that name, and the decoded full-size photo is 800 px high.
        assertEquals(GalleryDriver.ASSETS + "photo_green.jpg", photo.getTag());
        assertEquals(800, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
        assertEquals("Jeep Wallpaper", content.getSupportActionBar().getTitle());
    }

    @Test
    public void shareServesThePhotosBytes() throws Exception {
        Gallery182367 gallery = GalleryDriver.open();
        // Menu entry 1 for cell 1 is Share.
        GalleryDriver.choose(gallery, 1, 1);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the provider's class name as authority and the asset path as its
        // path, which FileAssetProvider turns back into the asset name.
        assertEquals("content://com.garsatro.jeepwranglerjeepcherokee.provider.FileAssetProvider/"
                + GalleryDriver.ASSETS + "photo_green.jpg", stream.toString());
        // Opening the URI goes through the provider's openAssetFile, so equal bytes show it serves
        // that asset unchanged.
        try (InputStream in = GalleryDriver.app().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(GalleryDriver.asset("photo_green.jpg"), GalleryDriver.read(in));
        }
        // Guards the comparison above against passing on two empty arrays.
        assertTrue(GalleryDriver.asset("photo_green.jpg").length > 0);
    }
}
