/*
 * Opens the ImageFile folder screen on top of the album without finishing it, so closing the
 * folder screen lands back on the album.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏左侧按钮：打开文件夹列表
 */
class AlbumBackListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumBackListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ImageFile.class));
    }
}
