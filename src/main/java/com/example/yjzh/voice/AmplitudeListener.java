/*
 * Receives each amplitude sample as a raw value, a decibel value and a display level.
 */
package com.example.yjzh.voice;

/**
 * 录音的振幅监听器
 *
 */
public interface AmplitudeListener {

	public void onAmplitude(int amplitude, int decibel, int decibelLevel);
}
