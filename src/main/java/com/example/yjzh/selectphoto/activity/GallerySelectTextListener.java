/*
 * Tapping the label toggles the check box, which also fires the box's own change listener.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

/**
 * 点“原图”文字同样切换勾选框
 */
class GallerySelectTextListener implements View.OnClickListener {

    final GalleryActivity activity;

    GallerySelectTextListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectBox.toggle();
    }
}
