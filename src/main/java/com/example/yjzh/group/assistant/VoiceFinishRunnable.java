/*
 * Posted by SendVoiceTask after every recipient has been sent the voice message; finishes the
 * activity reached through the recorder listener.
 */
package com.example.yjzh.group.assistant;

/**
 * 发送语音完成时
 */
class VoiceFinishRunnable implements Runnable
{
	final SendVoiceTask task;
	
	VoiceFinishRunnable(SendVoiceTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.owner.activity.finish();
	}
}
