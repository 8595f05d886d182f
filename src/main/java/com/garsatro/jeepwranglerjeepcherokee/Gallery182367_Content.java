/*
 * Shows one full-size photo from the gallery's asset folder. The intent's "index_position" picks a
 * name from the photo file array, and the shared ImageLoader supplies the bitmap, either from its
 * cache at once or later from a background decode.
 */
package com.garsatro.jeepwranglerjeepcherokee;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The photo screen: the full-size photo at the gallery position given as "index_position". */
public class Gallery182367_Content extends AndromoActivity {

    private static AndromoActivity.RatingHelper ratingHelper = new AndromoActivity.RatingHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews runs initLayout, so it must come before findViewById, or the photo view would
        // not exist yet.
        setupViews();
        int position = getIntent().getIntExtra("index_position", 0);
        String[] filenames = getResources().getStringArray(R.array.Gallery182367_photo_files);
        ImageView photo = findViewById(R.id.photo);
        String path = "Gallery182367/gallery_882139_710338_182367/" + filenames[position];
        // The tag is set before the load so the loader's main-thread callback finds it equal to
        // the request's path and puts the decoded photo in place.
        photo.setTag(path);
        BitmapDrawable drawable = ImageLoader.getInstance(this).load(path, new ImageRequest(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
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
        return ratingHelper.isDue(this, "none");
    }
    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
