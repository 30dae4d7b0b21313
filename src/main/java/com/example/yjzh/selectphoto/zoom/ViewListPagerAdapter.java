/*
 * Each page's object is the view itself, added to and removed from the container as the pager
 * asks.
 */
package com.example.yjzh.selectphoto.zoom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 翻页适配器：每页是列表中的一个视图（一张照片），列表为null时没有页面。
 * 相册和个人相册的预览页、拍照确认页共用。
 */
public class ViewListPagerAdapter extends PagerAdapter {
	private List pages;

	public ViewListPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = (View) pages.get(position);
		((ViewGroup) container).addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Since the object returned for a page is its view, identity is the right match.
		return view == object;
	}
}
