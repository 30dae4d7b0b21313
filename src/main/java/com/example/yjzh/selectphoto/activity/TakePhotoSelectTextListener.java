/*
 * Tapping the label toggles the same check box as tapping the box, which also fires the box's
 * change listener.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

/**
 * 点“原图”文字同样切换勾选框
 */
class TakePhotoSelectTextListener implements View.OnClickListener {

    final GalleryTakePhotoActivity activity;

    TakePhotoSelectTextListener(GalleryTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectBox.toggle();
    }
}
