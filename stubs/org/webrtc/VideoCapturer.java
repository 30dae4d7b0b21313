package org.webrtc;

/**
 * Stand-in for WebRTC's camera capturer (a device, not opened here): every device name the app
 * asks for opens, and no frames are taken.
 */
public class VideoCapturer {
	final String deviceName;

	private VideoCapturer(String deviceName) {
		this.deviceName = deviceName;
	}

	public static VideoCapturer create(String deviceName) {
		return new VideoCapturer(deviceName);
	}

	public void dispose() {
	}
}
