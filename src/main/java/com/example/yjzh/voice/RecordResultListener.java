package com.example.yjzh.voice;

/**
 * 录音 结果监听器
 *
 */
public interface RecordResultListener {

	/**
	 * 录音文件加载完成回调方法
	 */
	public void onResult(int errorCode, String errorInfo);
}
