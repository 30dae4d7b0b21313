/*
 * With CLEAR_TOP and SINGLE_TOP the existing AlbumActivity is reused and every activity above it
 * is finished, so the folder screens close and the album receives the intent instead of being
 * re-created.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确定：回到已打开的相册界面（其间的文件夹界面随之关闭），相册刷新后显示选择
 */
class ShowAllPhotoOkListener implements View.OnClickListener {

    final ShowAllPhoto activity;

    ShowAllPhotoOkListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
