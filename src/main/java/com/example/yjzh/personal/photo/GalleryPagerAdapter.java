/*
 * Pager adapter over GalleryActivity's list of page views.
 */
package com.example.yjzh.personal.photo;

import com.example.yjzh.selectphoto.zoom.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * 预览翻页适配器：每页是一张照片的视图，页数随列表变化（删除后刷新）。
 */
class GalleryPagerAdapter extends ViewListPagerAdapter {
	final GalleryActivity activity;

	GalleryPagerAdapter(GalleryActivity activity, ArrayList pages) {
		super(pages);
		this.activity = activity;
	}

	/**
	 * POSITION_NONE makes notifyDataSetChanged drop every current page, so a removed page does not
	 * stay on screen.
	 */
	@Override
	public int getItemPosition(Object object) {
		// 删除一页后全部重建
		return POSITION_NONE;
	}
}
