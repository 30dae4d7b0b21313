/*
 * Background task that sends the voice file path and whole-second duration with code "0101" to
 * each comma-separated user id, then posts VoiceFinishRunnable to the UI thread.
 */
package com.example.yjzh.group.assistant;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

/**
 * 发送语音
 */
class SendVoiceTask implements Runnable
{
	final RecorderFinishListener owner;
	/**
	 * Holds the recorded file path passed by RecorderFinishListener.
	 */
	private final String text;
	private final float duration;
	
	SendVoiceTask(RecorderFinishListener owner,String text,float duration)
	{
		this.owner = owner;
		this.text = text;
		this.duration = duration;
	}
	
	@Override
	public void run()
	{
		try
		{
			String str = owner.activity.userIds;
			String[] sa = str.split(",");
			for (int i=0;i<sa.length; i++)
				PushService.sendFireAndForget("0101",AccountStore.getCurrentAccount().getName(), sa[i], text, String.valueOf((int)duration));
			owner.activity.runOnUiThread(new VoiceFinishRunnable(this));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
