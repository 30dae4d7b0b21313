/*
 * Unlike the preview adapter it keeps the default getItemPosition, so existing pages stay in place
 * when the data set changes.
 */
package com.example.yjzh.selectphoto.activity;

import com.example.yjzh.selectphoto.zoom.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * 拍照确认页的适配器，最多一页
 */
class TakePhotoPagerAdapter extends ViewListPagerAdapter {

    final GalleryTakePhotoActivity activity;

    TakePhotoPagerAdapter(GalleryTakePhotoActivity activity, ArrayList pages) {
        super(pages);
        this.activity = activity;
    }
}
