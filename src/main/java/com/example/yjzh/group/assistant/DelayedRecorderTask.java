/*
 * Background task that sleeps one second, then posts RecorderStartRunnable to the activity's UI
 * thread to warm up the recorder.
 */
package com.example.yjzh.group.assistant;

import android.os.SystemClock;

class DelayedRecorderTask implements Runnable
{
	final GroupAssistantSendActivity activity;
	
	DelayedRecorderTask(GroupAssistantSendActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		SystemClock.sleep(1000);
		activity.runOnUiThread(new RecorderStartRunnable(this));
	}
}
