/*
 * Pager adapter for the preview, built on the shared list-of-views adapter with the page list
 * passed in by the activity.
 */
package com.example.yjzh.selectphoto.activity;

import com.example.yjzh.selectphoto.zoom.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * 预览页适配器，每页是一张照片的视图
 */
class GalleryPagerAdapter extends ViewListPagerAdapter {

    final GalleryActivity activity;

    GalleryPagerAdapter(GalleryActivity activity, ArrayList pages) {
        super(pages);
        this.activity = activity;
    }

    /**
     * 删除照片后让所有页重新加入
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so a removed view does not linger on screen.
        return POSITION_NONE;
    }
}
