/*
 * When a recording finishes, stores a voice message with the file path and whole seconds in
 * GroupAssistantStorage, then starts SendVoiceTask on a new thread.
 */
package com.example.yjzh.group.assistant;

import com.example.yjzh.voice.RecordFinishListener;

/**
 * 录音按钮释放监听事件
 */
class RecorderFinishListener implements RecordFinishListener
{
	final GroupAssistantSendActivity activity;
	
	RecorderFinishListener(GroupAssistantSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLongPressStart()
	{
	}

	@Override
	public void onRecordFinished(float seconds, String filePath)
	{
		GroupAssistantMessage message = activity.buildMessage();
		message.setLocalVoiceUrl(filePath);
		// The cast truncates, so 3.9 seconds is stored as 3.
		message.setSeconds((int)seconds);
		GroupAssistantStorage.addMessage(message);
		GroupAssistantStorage.saveMessages(activity);
		new Thread(new SendVoiceTask(this,filePath, seconds)).start();
	}
}
