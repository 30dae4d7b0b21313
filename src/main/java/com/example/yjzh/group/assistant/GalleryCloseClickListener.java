/*
 * Closes the gallery screen when its close control is clicked.
 */
package com.example.yjzh.group.assistant;

import android.view.View;

class GalleryCloseClickListener implements View.OnClickListener {

	final GalleryActivity activity;

	GalleryCloseClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
