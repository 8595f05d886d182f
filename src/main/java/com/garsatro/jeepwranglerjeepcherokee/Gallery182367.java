/*
 * Shows the photos bundled in the app's assets as a grid of square thumbnails. A tap opens a
 * detail activity for that photo. A long press offers a context menu to set the photo as wallpaper
 * or to share it. The wallpaper path runs: context menu, then a storage permission check, then
 * setAsWallpaper. setAsWallpaper copies the asset into public storage through exportPhoto and
 * uniqueFileUri, gets a MediaStore URI and launches the system ATTACH_DATA chooser, falling back
 * to WallpaperManager. selectedPosition carries the chosen photo across the permission request.
 * wallpaperPending tells the receiver, registered in onCreate and unregistered in onDestroy,
 * whether to confirm a wallpaper change.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as its own PhotoClickListener, so each view holder reports taps back to onPhotoSelected
 * here.
 */
public class Gallery182367 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static because the static nested view holder reads it to decide whether to attach a context
     * menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; it gates the wallpaper menu item, the context-menu
     * action and setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();

    private static AndromoActivity.RatingHelper ratingHelper = new AndromoActivity.RatingHelper();
    /**
     * Set to 2 before a permission request; the rationale dialog passes it as the request code,
     * and onRequestPermissionsResult acts only on code 2.
     */
    int pendingPermissionRequest;
    /**
     * -1 means no theme resolved yet; onCreate then asks ThemeHelper once.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * True only between starting WallpaperManager.setStream and the next wallpaper-changed
     * broadcast, or an IOException. The chooser path never sets it, so no success toast follows
     * that path.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter position picked from the context menu, kept so setAsWallpaper can run after an
     * asynchronous permission grant.
     */
    private int selectedPosition;
    /**
     * Thumbnail side length and grid column count are both filled in onCreate from the display
     * size; 0 until then.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing, 0 a single-column list; any other value also gives a list.
     */
    private int layoutMode = 1;


    /**
     * Builds the asset-relative path for an index into the photo_files array, or "" when that
     * entry is empty. For a hypothetical entry "a.jpg" the result is
     * "Gallery182367/gallery_882139_710338_182367/a.jpg". An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String path = "";
        Resources res = getResources();
        String[] filenames = res.getStringArray(R.array.Gallery182367_photo_files);
        if (!"".equals(filenames[index])) {
            path = "Gallery182367/gallery_882139_710338_182367/" + filenames[index];
        }
        return path;

    }

    /**
     * Sets the photo at index as wallpaper. From Gingerbread on, or when WallpaperSupport needs
     * compatibility, it exports a copy and hands a content URI to whatever app the user picks.
     * Otherwise it streams the asset straight into WallpaperManager. Does nothing when
     * wallpaperEnabled is false or the path is empty.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isCompatibilityNeeded()) {
                if (wallpaperEnabled) {
                    // Get the relative URI for the image
                    String uri = getPhotoPath(index);
                    if (uri != "") {
                        Uri outUri = exportPhoto(index,wallpaperEnabled);
                        File file = new File(outUri.getPath());

                        // Get first matching local URI for the image (existing sharable)
                        // or create a new entry in MediaStore and return it's URI
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { file.getAbsolutePath() }, null);
                        // A row whose DATA column equals the copy's absolute path is reused,
                        // giving a URI such as .../images/media/42 for id 42.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            outUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            // With no matching row but the copy on disk, a new row holding only
                            // DATA is inserted; insert returns that row's URI or null.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            outUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            // The copy is missing, for example when the asset could not be opened,
                            // so the launch is skipped and the user is warned.
                            outUri = null;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                        // Closed after all three branches, since the cursor was only needed to
                        // read the id.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (outUri != null) {
                            // Build the system set as wallpaper intent
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            // The "mimeType" extra repeats the type for receivers that read it
                            // from the extras rather than from the intent type.
                            intent.setDataAndType(outUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app the user picks open the MediaStore URI without holding
                            // storage permission itself.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Wrapping in a chooser shows the picker every time; NEW_TASK is added
                            // to the chooser intent, not to the inner one.
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Reached when no activity handles ATTACH_DATA; a WallpaperSupport
                                // fallback is preferred over setting the image directly.
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.openFallback(Gallery182367.this);
                                } else {
                                    // A NullPointerException from the direct path is swallowed, so
                                    // the user then sees nothing.
                                    try {
                                        if (uri != "") {
                                            try {
                                                // Set the flag which says we should notify the user.
                                                // This will be checked and then reset by the broadcast receiver which will be notified on completion
                                                wallpaperPending = true;

                                                // Get an InputStream for the file in the assets
                                                InputStream data = getResources().getAssets().open(uri);

                                                // Reads the original asset, not the exported copy,
                                                // so this path works even though the MediaStore
                                                // lookup already succeeded.
                                                WallpaperManager wm = WallpaperManager.getInstance(Gallery182367.this);
                                                wm.setStream(data);
                                                data.close();
                                            } catch (IOException ex) {
                                                // Reset the flag and warn the user
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery182367.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // Give up silently when the wallpaper service is unavailable
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                // Extract the relative uri
                String uri = getPhotoPath(index);

                // Pre-Gingerbread path: no export, no MediaStore and no chooser, only a direct
                // stream from the assets.
                if (uri != ""){
                    try {
                        // Set the flag which says we should notify the user.
                        // This will be checked and then reset by the broadcast receiver which will be notified on completion
                        wallpaperPending = true;

                        // Get an InputStream for the file in the assets
                        InputStream data = getResources().getAssets().open(uri);
                        WallpaperManager wm = WallpaperManager.getInstance(this);

                        wm.setStream(data);
                        data.close();
                    } catch (IOException e) {
                        // Reset the flag and warn the user
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private Uri exportPhoto(int index, boolean forWallpaper) {
        String assetPath = getPhotoPath(index);
        Uri assetUri;
        Uri uri = null;

        File file;
        File outfile = null;


        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The asset name must contain a dot: with none, lastIndexOf gives -1 and
                // substring(-1) throws.
                String extension = fileName.substring(fileName.lastIndexOf("."));

                String baseName;
                if (forWallpaper) {
                    baseName = "wallpaper";
                    if ((fileName != null) && (!"".equals(fileName))) {
                        int location = fileName.lastIndexOf(".");
                        extension = fileName.substring(location);
                    } else {
                        extension = ".jpg";
                    }
                } else if ((fileName == null) || ("".equals(fileName))) {
                    baseName = "image";
                    extension = ".jpg";
                } else {
                    baseName = fileName;
                }

                // Determine the storage path location and ensure it exists
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // getExternalStoragePublicDirectory exists from Froyo on; older releases build
                    // the same Pictures path by hand.
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Jeep Wallpaper");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jeep Wallpaper");
                }

                // Creates any missing parent folders so the later FileOutputStream can open the
                // target.
                if (!file.exists()) {
                    file.mkdirs();
                }

                String dirPath = file.getAbsolutePath();

                if (dirPath != null) {
                    // Get a unique filename
                    String uriStr = uniqueFileUri(dirPath, baseName, extension);
                    // uniqueFileUri only picks a name; the file itself is created by copyAssetTo.
                    if (uriStr != null) {
                        uri = Uri.parse(uriStr);
                        if (uri != null) {
                            outfile = new File(uri.getPath());
                        }
                    }
                }

                // Copy the asset to the output file (if it was successfully created)
                if (outfile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is caught below.
                        copyAssetTo(getResources().getAssets().openFd(assetPath), outfile);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        // The URI is still returned after a failed copy; setAsWallpaper checks
                        // whether the file exists before using it.
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Streams the asset into outfile in 8 KB chunks. It logs and rethrows any IOException from
     * copying or closing, and tries to close both streams in finally.
     */
    private static void copyAssetTo(AssetFileDescriptor assetFd, File outfile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outfile));

            int size;
            // read returns -1 at end of stream; writing only size bytes keeps the final partial
            // chunk from carrying stale buffer data.
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFileUri(String dirPath, String baseName, String ext) {
        // Check whether base file exists
        String fileName = baseName + ext;
        File file = new File(dirPath, fileName);

        // We need a unique filename to avoid overwriting an existing file
        int index = 0;
        while (file.exists()) {
            fileName = baseName + (++index) + ext;
            file = new File(dirPath, fileName);
        }

        return ContentResolver.SCHEME_FILE + "://" + dirPath + File.separator + fileName;
    }

    // This is so we know what to do when an image is clicked
    @Override
    public final void onPhotoSelected(int position) {
        // Loads the detail activity class by name. If it is absent, the tap does nothing. The
        // tapped position travels as the "index_position" extra, and CLEAR_TOP reuses an existing
        // instance already on the back stack.
        try {
            Class<?> contentClass;
            Intent intent;
            contentClass = Class.forName("com.garsatro.jeepwranglerjeepcherokee" + "." + "Gallery182367" + "_Content");
            intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    protected final boolean adsEnabled() {
        return false;
    }
    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery182367_activity_title);
    }
    @Override
    protected final boolean isRatingDue() {
        // The rating check is keyed by "none" in the shared static helper.
        return ratingHelper.isDue(this, "none");
    }
    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }
    @Override
    public final void setupAds() {
        super.setupAds();
        // The view is looked up again after super.setupAds, so AdLoader gets this screen's
        // contentAdLayout.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // This handles what happens when an option is selected
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        String shareText;
        Intent share;

        // The item id carries the adapter position and the group id the action, 1 for wallpaper
        // and 3 for share, as added in onCreateContextMenu.
        int index = item.getItemId();
        // -1 is RecyclerView.NO_POSITION, which the holder passes when it is no longer bound.
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both values must be stored before any request, because the permission
                        // result arrives later and reads them.
                        pendingPermissionRequest = 2;
                        selectedPosition = index;
                        // Ask the user for storage permissions
                        int permissionStatus = ContextCompat.checkSelfPermission(Gallery182367.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Without the grant, a rationale dialog is shown first if the user
                        // declined before. The user's later choice then resumes in
                        // onRequestPermissionsResult.
                        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                            // Check if it's OK to ask for the permission again
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery182367.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Create the AlertDialog listener
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // The positive button re-requests with
                                            // pendingPermissionRequest, which is 2 here and
                                            // matches the code checked in
                                            // onRequestPermissionsResult.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Ask for the permission again
                                                ActivityCompat.requestPermissions(Gallery182367.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingPermissionRequest);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                            default:
                                                // Do nothing
                                                break;
                                        }
                                    }
                                };

                                // Create the AlertDialog and show it
                                new AlertDialog.Builder(Gallery182367.this)
                                        .setMessage(getString(R.string.file_save_permission_request))
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                                // The menu event is consumed now; the wallpaper is set only if the
                                // grant comes back.
                                return true;
                            }
                            // Ask for the permission directly
                            ActivityCompat.requestPermissions(Gallery182367.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            // Uses code 2 directly, the same code the result handler expects.
                            return true;
                        }
                        // Permission already held, so the wallpaper is set at once for the stored
                        // position.
                        setAsWallpaper(selectedPosition);
                    }
                    break;

                // Group 2 is never added by the view holder; it is consumed without action.
                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        share = null;
                        if (shareEnabled) {
                            Intent send = new Intent(Intent.ACTION_SEND);
                            // The type is always image/jpeg, whatever the asset's extension.
                            send.setType("image/jpeg");
                            String imageUri = getPhotoPath(index);
                            if (imageUri != "") {
                                // The asset-relative path is appended to a content URI for the
                                // FileAssetProvider authority, so the receiving app reads the
                                // photo through that provider rather than from a copy on storage.
                                send.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.garsatro.jeepwranglerjeepcherokee.provider.FileAssetProvider/" + imageUri));
                                shareText = getString(R.string.share_using);
                                share = Intent.createChooser(send, shareText);
                            }
                        }

                        if (share != null) {
                            startActivity(share);
                            return true;
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            // Groups 1, 2 and 3 report the event as handled even when nothing was started.
            return true;
        }

        return super.onContextItemSelected(item);
    }

    // This managed the whole activity itself, as you can see, we create a recyclerview based on the photofilenames and thumbnail size.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must be matched by unregisterReceiver in onDestroy; the receiver then turns
        // wallpaperPending into a success toast.
        this.registerReceiver(wallpaperReceiver, intentFilter);
        if (themeId == -1) {
            themeId = ThemeHelper.getTheme(this);
        }

        setupViews();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Columns are sized to about a third of the shorter side, then widened to fill the
            // width. At 1080x1920: min(360, 640)=360, 1080/360=3 exactly, so the size stays 360.
            // At 1920x1080: 360 gives 5 columns, 5 < 5.33 so 6, and the size becomes 1920/6=320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < (double)display.getWidth() / thumbnailSize) {
                ++spanCount;
            }

            // Recomputed from the final column count so the thumbnails span the full width.
            thumbnailSize = display.getWidth() / spanCount;

            // The item count comes from a fixed string array, so content changes never alter the
            // RecyclerView's own size.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as listener so holder taps reach onPhotoSelected.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only for the grid, matching the layout manager chosen above.
            if (layoutMode == 1) {
                // Add spacing between thumbnails
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    // When the activity is created, load the menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    // This allows managing of the option menu.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // This handles the result of the storage permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both request paths use code 2; every other code goes to the superclass.
        if (requestCode == 2) {
            // An interrupted request delivers empty arrays, so the length is checked before
            // reading the first result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(selectedPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Notifies the user once a wallpaper change has completed
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change broadcast while the flag is set counts as success; the flag is
            // cleared so only one toast appears.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // And this is so we are able to adapt the thumbnails, creating view holders and binding them
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Thumbnails come from photo_index_files, while wallpaper and share use photo_files at the
         * same position, so both arrays must list the photos in the same order.
         */
        int photoFilesRes = R.array.Gallery182367_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;
        private int thumbnailSize;
        private ImageLoader imageLoader;
        Resources resources;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // Read once, so the item count is fixed for this adapter's lifetime.
            this.photoFiles = this.resources.getStringArray(this.photoFilesRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photo = (PhotoViewHolder)holder;
            if (photo != null && photo.thumbnail != null) {
                String imagePath = "Gallery182367" + "/" + "gallery_882139_710338_182367" + "/" + this.photoFiles[position];
                ImageRequest imageRequest = new ImageRequest(photo.thumbnail, imagePath);
                // The tag records which path the view is waiting for while a load is pending; it
                // is cleared when the loader returns a drawable at once.
                photo.thumbnail.setTag(imagePath);
                BitmapDrawable drawable = this.imageLoader.load(imagePath, imageRequest);
                if (drawable != null) {
                    photo.thumbnail.setImageDrawable(drawable);
                    photo.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }


        /**
         * Sizes its thumbnail to a square of thumbnailSize and forwards taps and long presses
         * using its current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // A context menu is attached only if at least one action is available.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(layoutParams);
                }

            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // May be NO_POSITION (-1) if the holder was unbound before the click was
                    // handled; the value is passed on unchanged.
                    int position = this.getAdapterPosition();
                    clickListener.onPhotoSelected(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each entry uses the position as its item id and the action as its group, 1 for
                // wallpaper and 3 for share; onContextItemSelected decodes both.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
