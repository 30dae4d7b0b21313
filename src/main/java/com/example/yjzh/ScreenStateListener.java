/*
 * Callback pair that ConnectionManager and ScreenStateReceiver call on screen state changes.
 */
package com.example.yjzh;

/**
 * 屏幕点亮、关闭的回调。
 */
public interface ScreenStateListener {
	void onScreenOn();

	void onScreenOff();
}
