/*
 * Records which emoji page the ViewPager shows in currentFacePage. EmojiItemClickListener uses
 * that page to turn a cell position into a faceKeys index.
 */
package com.example.yjzh.customserver;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomServiceListDetail detail;

    PageChangeListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    // remembers the emoji page currently shown
    @Override
    public void onPageSelected(int position) {
        detail.currentFacePage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
