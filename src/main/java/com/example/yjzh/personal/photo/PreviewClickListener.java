/*
 * Opens GalleryActivity over the current selection with request code 3, which is requestPreview.
 * It reuses and changes the album's intent, and does nothing while the selection is empty.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    PreviewClickListener(AlbumActivity paramAlbumActivity) {
        this.activity = paramAlbumActivity;
    }

    public void onClick(View paramView) {
        if (SelectedPhotos.selectedItems.size() > 0) {
            this.activity.intent.putExtra("position", "1");
            this.activity.intent.setClass(activity, GalleryActivity.class);
            this.activity.startActivityForResult(activity.intent, 3);
        }
    }
}
