/*
 * Starts a background download of an audio file, and the result reaches both the supplied callback
 * and this manager's resultListener.
 */
package com.example.yjzh.voice;

import com.example.yjzh.util.ImageLoadCallback;

/**
 * 录音操作管理类
 *
 */
public class VoiceRecordManager {

	RecordResultListener resultListener;
	
	/** 录音操作类 */
	private VoiceRecorder recorder = new VoiceRecorder();
	
	/**
	 * 背景下载录音文件
	 * @param filePath 文件Url路径
	 * @param callback 下载完成回调 
	 */
	public void loadAudioFile(final String filePath , final ImageLoadCallback callback) {

		FileLoadTask newTask = new FileLoadTask(this , filePath , callback);
		// The path reaches the task through its constructor; the empty array only satisfies
		// execute. Each call needs a new task, because an AsyncTask instance can run only once.
		newTask.execute(new String[0]);
	}
}
