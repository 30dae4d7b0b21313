/*
 * Back closes the preview without calling setResult, so the caller gets RESULT_CANCELED and the
 * selection is unchanged.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

/**
 * 返回：关闭预览，不返回结果
 */
class GalleryBackListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryBackListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
