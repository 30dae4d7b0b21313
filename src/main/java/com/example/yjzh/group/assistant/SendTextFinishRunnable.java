/*
 * Posted by SendTextTask after every recipient has been sent the text; finishes the activity
 * reached through the click listener.
 */
package com.example.yjzh.group.assistant;

/**
 * 发送文本完成任务
 */
class SendTextFinishRunnable implements Runnable
{
	final SendTextTask task;
	
	SendTextFinishRunnable(SendTextTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.owner.activity.finish();
	}
}
