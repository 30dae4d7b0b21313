/*
 * Page change listener for the photo confirm pager. Its three callbacks do nothing, so page events
 * have no effect on the activity.
 */
package com.example.yjzh.personal.photo;

import android.support.v4.view.ViewPager;

/**
 * 拍照确认页只有一页，翻页时无需处理。
 */
class TakePhotoPageListener implements ViewPager.OnPageChangeListener {
	final GalleryTakePhotoActivity activity;

	TakePhotoPageListener(GalleryTakePhotoActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageSelected(int position) {
	}
}
