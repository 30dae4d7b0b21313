/*
 * Keeps GalleryActivity in step with the pager. On each page selection it stores the index, writes
 * a 1-based title such as 3/5 for index 2 of five, and recomputes the delete button. The scroll
 * callbacks do nothing.
 */
package com.example.yjzh.personal.photo;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    final GalleryActivity activity;

    GalleryPageListener(GalleryActivity paramGalleryActivity) {
        this.activity = paramGalleryActivity;
    }

    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public void onPageSelected(int paramInt) {
        activity.currentIndex = paramInt;
        activity.titleView.setText((activity.currentIndex + 1) + "/" + SelectedPhotos.selectedItems.size());
        activity.updateDeleteButton(paramInt);
    }
}
