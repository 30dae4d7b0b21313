package org.webrtc;

/**
 * Stand-in for WebRTC's camera capturer (a device, not opened here): every device name the app
 * asks for opens, and no frames are taken.
 */
public class VideoCapturer {
	public static VideoCapturer create(String deviceName) {
		return new VideoCapturer();
	}

	public void dispose() {
	}
}
