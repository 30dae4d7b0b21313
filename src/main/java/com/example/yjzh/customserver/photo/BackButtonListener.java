/*
 * Click listener for the gallery's back button; a click simply finishes the GalleryActivity it was
 * given.
 */
package com.example.yjzh.customserver.photo;

import android.view.View;

	class BackButtonListener implements View.OnClickListener {
		final GalleryActivity activity;

		BackButtonListener(GalleryActivity galleryActivity) {
			activity = galleryActivity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}
