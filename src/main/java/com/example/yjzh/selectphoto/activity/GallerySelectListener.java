/*
 * Does nothing when the box changes; the confirm button reads the box's state directly when
 * tapped.
 */
package com.example.yjzh.selectphoto.activity;

import android.widget.CompoundButton;

/**
 * “原图”勾选框：状态在确认时读取
 */
class GallerySelectListener implements CompoundButton.OnCheckedChangeListener {

    final GalleryActivity activity;

    GallerySelectListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
