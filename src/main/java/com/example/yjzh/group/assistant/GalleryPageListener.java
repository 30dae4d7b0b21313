/*
 * Page-change listener for a GalleryActivity pager; it keeps the activity reference and takes no
 * action on scrolling, state changes or page selection.
 */
package com.example.yjzh.group.assistant;

import android.support.v4.view.ViewPager;

/**
 * 相册页面切换事件监听
 */
class GalleryPageListener implements ViewPager.OnPageChangeListener
{ 	
	final GalleryActivity activity;
	
	GalleryPageListener(GalleryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	}
}
