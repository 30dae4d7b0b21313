/*
 * Sends the image path with code "0103" from the current account to each comma-separated user id,
 * then finishes the activity on the UI thread. If any send throws, the loop stops and the activity
 * stays open.
 */
package com.example.yjzh.group.assistant;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

/**
 * 发送图片任务
 */
class SendImageTask implements Runnable
{
	final GroupAssistantSendActivity activity;
	private final String imagePath;
	
	SendImageTask(GroupAssistantSendActivity activity,String imagePath)
	{
		this.activity = activity;
		this.imagePath = imagePath;
	}
	
	@Override
	public void run()
	{
		try
		{
			String str = activity.userIds;
			String[] sa = str.split(",");
			for (int i=0;i<sa.length; i++)
				PushService.sendFireAndForget("0103",AccountStore.getCurrentAccount().getName(), sa[i], imagePath, "");
			activity.runOnUiThread(new ImageFinishRunnable(this));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
