/*
 * Fills the pager's listener slot, but all three callbacks are empty, so paging never changes the
 * activity's state.
 */
package com.example.yjzh.selectphoto.activity;

import android.support.v4.view.ViewPager;

/**
 * 只有一页（刚拍的照片），翻页无需处理
 */
class TakePhotoPageListener implements ViewPager.OnPageChangeListener {

    final GalleryTakePhotoActivity activity;

    TakePhotoPageListener(GalleryTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
