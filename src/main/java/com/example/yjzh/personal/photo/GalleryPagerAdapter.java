package com.example.yjzh.personal.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 预览翻页适配器：每页是一张照片的视图，页数随列表变化（删除后刷新）。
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

	@Override
	public int getItemPosition(Object object) {
		// 删除一页后全部重建
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = (View) pages.get(position);
		((ViewPagerFixed) container).addView(page, 0);
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
