/*
 * Does nothing when the box changes; TakePhotoConfirmListener reads the box's state when the photo
 * is confirmed.
 */
package com.example.yjzh.selectphoto.activity;

import android.widget.CompoundButton;

/**
 * “原图”勾选框：状态在确认时读取
 */
class TakePhotoSelectListener implements CompoundButton.OnCheckedChangeListener {

    final GalleryTakePhotoActivity activity;

    TakePhotoSelectListener(GalleryTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
