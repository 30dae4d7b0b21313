/*
 * The result intent is empty; -1 equals Activity.RESULT_OK, and the chosen photos themselves stay
 * in the shared SelectedPhotos list.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确定：选中的照片在SelectedPhotos中，返回RESULT_OK
 */
class AlbumOkListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumOkListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(-1, new Intent());
        activity.finish();
    }
}
