/*
 * Cancel empties the shared selection list before closing, so the next screen that reads
 * SelectedPhotos sees nothing chosen; no result is set.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

import com.example.yjzh.selectphoto.model.SelectedPhotos;

/**
 * 取消：清空选择并关闭相册
 */
class AlbumCancelListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumCancelListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectedPhotos.photos.clear();
        activity.finish();
    }
}
