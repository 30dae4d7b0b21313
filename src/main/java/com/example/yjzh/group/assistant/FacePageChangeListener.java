/*
 * Keeps the activity's currentFacePage equal to the selected emoji page, which
 * FaceItemClickListener uses to turn a grid position into an emoji index; scroll callbacks do
 * nothing.
 */
package com.example.yjzh.group.assistant;

import android.support.v4.view.ViewPager;

/**
 * 表情页面切换
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener
{
	final GroupAssistantSendActivity activity;
	
	FacePageChangeListener(GroupAssistantSendActivity activity)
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
		activity.currentFacePage = position;
	}
}
