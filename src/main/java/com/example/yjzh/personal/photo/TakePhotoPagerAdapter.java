package com.example.yjzh.personal.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 拍照确认页的翻页适配器；图片解码失败时列表为null，没有页面。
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
