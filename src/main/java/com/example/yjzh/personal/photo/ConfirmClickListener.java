/*
 * Confirm closes the album with RESULT_OK and an empty intent. The picks are not in the intent;
 * they remain in the static SelectedPhotos.selectedItems.
 */
package com.example.yjzh.personal.photo;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    ConfirmClickListener(AlbumActivity paramAlbumActivity) {
        this.activity = paramAlbumActivity;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        activity.setResult(-1, localIntent);
        activity.finish();
    }
}
