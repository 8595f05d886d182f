/*
 * Robolectric tests of the wallpaper path. The gallery asks for storage write permission with
 * request code 2, copies the cell's photo into a folder under the public Pictures directory,
 * registers it in MediaStore and offers it through a "set as" chooser. The tests cover grant,
 * refusal and the rationale dialog, plus the fallback that sets the wallpaper directly when no app
 * can take the chooser and then announces success once.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Index of the wallpaper entry in the long-press menu; Share is entry 1.
     */
    private static final int WALLPAPER = 0;

    private static File exportDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Jeep Wallpaper");
    }

    @Test
    public void grantExportsThePhotoAndStartsTheSetAsChooser() throws Exception {
        Gallery182367 gallery = GalleryDriver.open();
        // Cell 0's photo is photo_red.jpg; without the permission, the choice only requests it.
        GalleryDriver.choose(gallery, 0, WALLPAPER);
        PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Cleared so that the next started activity read below can only be one started after the
        // grant.
        shadowOf(gallery).clearNextStartedActivities();

        shadowOf(GalleryDriver.app()).grantPermissions(STORAGE);
        // The grant is recorded on the app and the result is delivered to the gallery by hand.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});

        File exported = new File(exportDir(), "wallpaper.jpg");
        // The exported file is a byte copy of the asset, saved under the first name,
        // wallpaper.jpg.
        assertArrayEquals(GalleryDriver.asset("photo_red.jpg"), Files.readAllBytes(exported.toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data URI is a new MediaStore image row, and the insert recorded by the shadow
        // resolver points its DATA column at the exported file.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        ShadowContentResolver.InsertStatement entry = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(exported.getAbsolutePath(), entry.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Both read and write grants must be set on the intent, so the receiving app can use the
        // MediaStore URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        // With the permission held, the next photo goes straight to the next free name.
        GalleryDriver.choose(gallery, 2, WALLPAPER);
        // wallpaper.jpg is taken, so cell 2's photo_blue.jpg is written as wallpaper1.jpg.
        assertArrayEquals(GalleryDriver.asset("photo_blue.jpg"), Files.readAllBytes(new File(exportDir(), "wallpaper1.jpg").toPath()));
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void refusalExportsNothing() {
        Gallery182367 gallery = GalleryDriver.open();
        GalleryDriver.choose(gallery, 0, WALLPAPER);
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});

        // Passes whether the folder was never made or was made but left empty.
        assertFalse(exportDir().exists() && exportDir().list().length > 0);
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogAsksAgainOnItsPositiveButton() {
        Gallery182367 gallery = GalleryDriver.open();
        // With the rationale flag set, the first choice shows an explanation dialog instead of
        // requesting the permission.
        shadowOf(GalleryDriver.app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        GalleryDriver.choose(gallery, 1, WALLPAPER);
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button leads to the request, still with code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() {
        Gallery182367 gallery = GalleryDriver.open();
        shadowOf(GalleryDriver.app()).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no set-as app, which sends the gallery to its direct fallback.
        shadowOf(GalleryDriver.app()).checkActivities(true);
        GalleryDriver.choose(gallery, 0, WALLPAPER);

        // The fallback has stored a bitmap as the system wallpaper through WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The system announces the change; only the first announcement after the set is toasted.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
