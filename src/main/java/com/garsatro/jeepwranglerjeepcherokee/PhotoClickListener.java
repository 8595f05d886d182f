package com.garsatro.jeepwranglerjeepcherokee;

/** Told which gallery position the user tapped. */
public interface PhotoClickListener {
    void onPhotoSelected(int position);
}
