/*
 * Page-change listener attached to the gallery pager; all three callbacks are empty, so paging
 * triggers no activity work.
 */
package com.example.yjzh.customserver.photo;

import android.support.v4.view.ViewPager;

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		final GalleryActivity activity;

		PageChangeListener(GalleryActivity galleryActivity) {
			activity = galleryActivity;
		}

		@Override
		public void onPageSelected(int i) {
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int i) {
			
		}
	}
