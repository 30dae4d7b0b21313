/*
 * Click listener that deletes the photo on the current preview page.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

/**
 * 删除当前页的照片：从选中列表和页面中去掉，刷新标题；删完最后一张时关闭。
 */
class GalleryDeleteClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryDeleteClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			// Both lists are removed at the same index, so they must stay in step.
			SelectedPhotos.selectedItems.remove(activity.currentIndex);
			activity.pageViews.remove(activity.currentIndex);
			if (SelectedPhotos.selectedItems.isEmpty()) {
				activity.finish();
				return;
			}
			// When the last page is deleted, the index moves back one. For example, with pages 0
			// to 3 and page 3 deleted, 3 items remain and the index becomes 2.
			if (activity.currentIndex >= SelectedPhotos.selectedItems.size()) {
				activity.currentIndex = SelectedPhotos.selectedItems.size() - 1;
			}
			activity.pagerAdapter.notifyDataSetChanged();
			activity.viewPager.setCurrentItem(activity.currentIndex);
			activity.updateTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
