/*
 * Runs on the UI thread after DelayedRecorderTask's one-second wait and puts the shared
 * AudioRecorderManager through one begin, cancel and release cycle, printing any failure.
 */
package com.example.yjzh.group.assistant;

import com.example.yjzh.voice.AudioRecorderManager;

/**
 * 加载和初始化录音控件
 */
class RecorderStartRunnable implements Runnable
{
	final DelayedRecorderTask task;
	
	RecorderStartRunnable(DelayedRecorderTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		try
		{
			AudioRecorderManager recorderManager = AudioRecorderManager.getInstance();
			recorderManager.beginRecording();
			recorderManager.cancelRecording();
			recorderManager.releaseRecorder();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
