/*
 * Closes the folder list, returning to the screen that started it, with no result set.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

/**
 * 返回相册
 */
class ImageFileBackListener implements View.OnClickListener {

    final ImageFile activity;

    ImageFileBackListener(ImageFile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
