package com.example.yjzh.selectphoto.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 拍照确认页的适配器，最多一页
 */
class TakePhotoPagerAdapter extends PagerAdapter {

    final GalleryTakePhotoActivity activity;
    private ArrayList pages;

    TakePhotoPagerAdapter(GalleryTakePhotoActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View page = (View) pages.get(position);
        ((ViewPager) container).addView(page, 0);
        return page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
