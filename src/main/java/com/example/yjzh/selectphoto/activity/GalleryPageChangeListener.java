/*
 * Keeps the activity's index in step with the visible page, so delete and the title act on the
 * photo being shown; only page selection matters, and scroll events are ignored.
 */
package com.example.yjzh.selectphoto.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新当前序号和标题
 */
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

    final GalleryActivity activity;

    GalleryPageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        activity.updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
