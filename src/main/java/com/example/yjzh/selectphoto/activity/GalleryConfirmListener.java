/*
 * Confirm returns -1 (Activity.RESULT_OK) with one boolean extra read from the check box at the
 * moment of the tap; the photos themselves stay in SelectedPhotos.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确认：返回RESULT_OK，isSendOriginal为“原图”勾选状态
 */
class GalleryConfirmListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryConfirmListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("isSendOriginal", activity.selectBox.isChecked());
        activity.setResult(-1, intent);
        activity.finish();
    }
}
