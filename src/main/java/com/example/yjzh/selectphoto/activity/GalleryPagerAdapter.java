package com.example.yjzh.selectphoto.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 预览页适配器，每页是一张照片的视图
 */
class GalleryPagerAdapter extends PagerAdapter {

    final GalleryActivity activity;
    private ArrayList pages;

    GalleryPagerAdapter(GalleryActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    /**
     * 删除照片后让所有页重新加入
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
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
