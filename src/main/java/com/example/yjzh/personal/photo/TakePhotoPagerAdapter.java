/*
 * Pager adapter that shows the confirm screen's page views through ViewListPagerAdapter and adds
 * only a reference to the activity.
 */
package com.example.yjzh.personal.photo;

import com.example.yjzh.selectphoto.zoom.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * 拍照确认页的翻页适配器；图片解码失败时列表为null，没有页面。
 */
class TakePhotoPagerAdapter extends ViewListPagerAdapter {
	final GalleryTakePhotoActivity activity;

	TakePhotoPagerAdapter(GalleryTakePhotoActivity activity, ArrayList pages) {
		super(pages);
		this.activity = activity;
	}
}
