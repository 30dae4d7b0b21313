package com.example.yjzh.customserver;

import android.support.v4.view.bm;

/**
 * Tracks emoji pager changes; only the page-selected callback does anything.
 */
class PageChangeListener implements bm {
    final CustomServiceListDetail detail;

    PageChangeListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    // remembers the emoji page currently shown
    @Override
    public void a(int position) {
        // Read later to map a grid cell to its faceKeys index.
        detail.currentFacePage = position;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }
}
