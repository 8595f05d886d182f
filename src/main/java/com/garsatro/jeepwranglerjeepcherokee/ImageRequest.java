package com.garsatro.jeepwranglerjeepcherokee;

import android.widget.ImageView;

/** An asset image wanted by a view; the view takes it only while its tag still names the path. */
public class ImageRequest {
    final ImageView view;
    final String path;

    public ImageRequest(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }
}
