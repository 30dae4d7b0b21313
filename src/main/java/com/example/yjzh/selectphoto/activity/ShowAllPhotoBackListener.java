/*
 * Back closes this folder's grid; ticks already made stay in SelectedPhotos, since nothing here
 * clears them.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

/**
 * 返回文件夹列表
 */
class ShowAllPhotoBackListener implements View.OnClickListener {

    final ShowAllPhoto activity;

    ShowAllPhotoBackListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
