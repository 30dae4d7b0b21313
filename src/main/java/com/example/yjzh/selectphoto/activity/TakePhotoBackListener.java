/*
 * Closes the confirm page without a result, so the caller gets RESULT_CANCELED and confirmed is
 * not set.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

/**
 * 返回：不使用这张照片
 */
class TakePhotoBackListener implements View.OnClickListener {

    final GalleryTakePhotoActivity activity;

    TakePhotoBackListener(GalleryTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
