/*
 * Opens GalleryActivity to preview the selection, passing position as the string "1" and using
 * request code 3 so its result can be told apart from the camera's code 1.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.selectphoto.model.SelectedPhotos;

/**
 * 预览选中的照片，结果按请求码3返回
 */
class AlbumPreviewListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumPreviewListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected the tap does nothing.
        if (SelectedPhotos.photos.size() > 0) {
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra("position", "1");
            activity.startActivityForResult(intent, 3);
        }
    }
}
