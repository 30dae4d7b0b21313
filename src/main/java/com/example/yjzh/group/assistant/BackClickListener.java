/*
 * Closes the send screen by finishing the given GroupAssistantSendActivity on any click; the
 * activity installs one instance on its back image.
 */
package com.example.yjzh.group.assistant;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击返回事件
 */
class BackClickListener implements OnClickListener
{
	final GroupAssistantSendActivity activity;
	
	BackClickListener(GroupAssistantSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
