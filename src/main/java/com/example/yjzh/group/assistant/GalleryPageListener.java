package com.example.yjzh.group.assistant;

import android.support.v4.view.bm;

/**
 * 相册页面切换事件监听
 */
class GalleryPageListener implements bm
{ 	
	final GalleryActivity activity;
	
	GalleryPageListener(GalleryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void b(int state)
	{
	}

	@Override
	public void a(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void a(int position)
	{
	}
}
