/*
 * Samples the recorder's peak amplitude, turns it into decibels and a level, hands the three
 * numbers to the recorder's listener, and then reposts itself on the recorder's handler. Each run
 * schedules the next one after 200 ms, so sampling continues until the poller is removed from that
 * handler.
 */
package com.example.yjzh.voice;

class AmplitudePoller implements Runnable {
	final VoiceRecorder voiceRecorder;
	// 振幅基准值
	private int amplitudeMax = 600;
	// 每格分贝长度
	private int decibelUnit = 5;
	// 定时更新分贝(ms)
	private int time = 200;

	AmplitudePoller(VoiceRecorder voicerecorder) {
		super();
		voiceRecorder = voicerecorder;
	}

	public void run() {
		int amplitude = voiceRecorder.recorder.getMaxAmplitude() / amplitudeMax;
		// Example: a peak of 6000 / 600 = 10, log10 gives 1, so 20 dB and level 20 / 5 = 4. A peak
		// below 600 divides to 0, log10(0) is negative infinity, and the int cast gives
		// Integer.MIN_VALUE, which the clamp below turns into level 0.
		int decibelValue = (int) (20D * Math.log10(Math.abs(amplitude)));
		int level = decibelValue / decibelUnit;
		if (level < 0) {
			level = 0;
		}
		if (voiceRecorder.listener != null) {
			voiceRecorder.listener.onAmplitude(amplitude , decibelValue , level);
		}
		// The poller reschedules itself here, so the next sample is taken 200 ms after this one
		// finishes.
		voiceRecorder.handler.postDelayed(voiceRecorder.poller, time);
	}
}
