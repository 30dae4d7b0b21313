/*
 * Closes the gallery without setting a result, so the caller's result code is not RESULT_OK.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

class GalleryBackClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryBackClickListener(GalleryActivity paramGalleryActivity) {
        this.activity = paramGalleryActivity;
    }

    public void onClick(View paramView) {
        activity.finish();
    }
}
