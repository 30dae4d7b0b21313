/*
 * Accepts the photo just taken: sets confirmed, returns -1 (Activity.RESULT_OK) with the photo
 * path and the check box state, then finishes.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确认：返回照片路径url和“原图”勾选状态isSendOriginal
 */
class TakePhotoConfirmListener implements View.OnClickListener {

    final GalleryTakePhotoActivity activity;

    TakePhotoConfirmListener(GalleryTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before finish(), so it is already true while the activity closes.
        activity.confirmed = true;
        Intent intent = new Intent();
        intent.putExtra("url", activity.photoPath);
        intent.putExtra("isSendOriginal", activity.selectBox.isChecked());
        activity.setResult(-1, intent);
        activity.finish();
    }
}
