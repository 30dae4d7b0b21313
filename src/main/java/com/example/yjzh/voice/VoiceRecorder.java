/*
 * Holds the state that AmplitudePoller reads: the MediaRecorder it samples, the listener it
 * reports to, and the handler and runnable it uses to reschedule itself.
 */
package com.example.yjzh.voice;

import android.media.MediaRecorder;
import android.os.Handler;

/**
 * 录音操作类
 *
 */
public class VoiceRecorder {

	AmplitudeListener listener;

	/** 录音操作类 */
	MediaRecorder recorder;

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * object.
	 */
	final Handler handler = new Handler();

	Runnable poller = new AmplitudePoller(this);
}
