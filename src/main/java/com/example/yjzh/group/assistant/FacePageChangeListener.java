package com.example.yjzh.group.assistant;

import android.support.v4.view.bm;

/**
 * 表情页面切换
 */
class FacePageChangeListener implements bm
{
	final GroupAssistantSendActivity activity;
	
	FacePageChangeListener(GroupAssistantSendActivity activity)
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
		// Keeps the selected page so that emoji clicks index the matching part of emojiNames.
		activity.currentFacePage = position;
	}
}
