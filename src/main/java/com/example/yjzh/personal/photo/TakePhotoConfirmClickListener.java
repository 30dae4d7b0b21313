/*
 * Confirm button listener that returns RESULT_OK with the taken photo's path in the url extra,
 * then finishes.
 */
package com.example.yjzh.personal.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确认照片：把照片路径放在"url"里返回给相册界面。
 */
class TakePhotoConfirmClickListener implements View.OnClickListener {
	final GalleryTakePhotoActivity activity;

	TakePhotoConfirmClickListener(GalleryTakePhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("url", activity.photoPath);
		// The result must be set before finish so that it reaches the caller.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
