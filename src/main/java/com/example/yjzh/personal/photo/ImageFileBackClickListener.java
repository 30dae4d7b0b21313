/*
 * Back button listener that finishes the ImageFile screen and returns to the previous one.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

/**
 * 返回相册界面。
 */
class ImageFileBackClickListener implements View.OnClickListener {
	final ImageFile activity;

	ImageFileBackClickListener(ImageFile activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
