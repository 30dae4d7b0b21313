/*
 * On every global layout pass of the activity's root layout, computes the difference between the
 * root view's height and the layout's height, printing any exception.
 */
package com.example.yjzh.group.assistant;

import android.view.ViewTreeObserver;

/**
 * 监听键盘
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final GroupAssistantSendActivity activity;
	
	KeyboardLayoutListener(GroupAssistantSendActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		try
		{
			int heightDiff = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
