/*
 * Finishes without setting a result, so the caller gets the default canceled result.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

/**
 * 返回：不确认照片，直接关闭。
 */
class TakePhotoBackClickListener implements View.OnClickListener {
	final GalleryTakePhotoActivity activity;

	TakePhotoBackClickListener(GalleryTakePhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
