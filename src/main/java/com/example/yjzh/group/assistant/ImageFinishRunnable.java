/*
 * Posted to the UI thread by SendImageTask after the image has gone to every recipient; it closes
 * the send activity.
 */
package com.example.yjzh.group.assistant;

/**
 * 发送图片完成
 */
class ImageFinishRunnable implements Runnable
{
	final SendImageTask task;
	
	ImageFinishRunnable(SendImageTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.activity.finish();
	}
}
