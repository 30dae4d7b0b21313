package com.example.yjzh.customserver.photo;

import android.support.v4.view.bm;

	/**
	 * Every callback is empty, so the gallery reacts to no page changes.
	 */
	class PageChangeListener implements bm {
		final GalleryActivity activity;

		PageChangeListener(GalleryActivity galleryActivity) {
			activity = galleryActivity;
		}

		@Override
		public void a(int i) {
		}

		@Override
		public void a(int i, float v, int i2) {
			
		}

		@Override
		public void b(int i) {
			
		}
	}
