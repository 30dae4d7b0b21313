/*
 * Cancel empties the shared selection and closes the album without setting a result.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    CancelClickListener(AlbumActivity paramAlbumActivity) {
        this.activity = paramAlbumActivity;
    }

    public void onClick(View paramView) {
        SelectedPhotos.selectedItems.clear();
        activity.finish();
    }
}
