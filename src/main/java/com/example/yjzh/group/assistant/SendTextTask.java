/*
 * Background task that sends the text with code "0100" from the current account to each
 * comma-separated user id, then posts SendTextFinishRunnable. A throwing send ends the loop
 * without finishing.
 */
package com.example.yjzh.group.assistant;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

/**
 * 发送文本任务类
 */

class SendTextTask implements Runnable
{
	final SendClickListener owner;
	private final String content;
	
	SendTextTask(SendClickListener owner,String content)
	{
		this.owner = owner;
		this.content = content;
	}
	
	@Override
	public void run()
	{
		try
		{
			String str = owner.activity.userIds;
			String[] sa = str.split(",");
			for (int i=0;i<sa.length; i++)
				PushService.sendFireAndForget("0100",AccountStore.getCurrentAccount().getName(), sa[i], content, "");
			owner.activity.runOnUiThread(new SendTextFinishRunnable(this));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
