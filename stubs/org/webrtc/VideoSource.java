package org.webrtc;

/**
 * Stand-in for WebRTC's video source (the media engine is not rebuilt here): frames from its
 * capturer, of which there are none here.
 */
public class VideoSource {
	public void stop() {
	}
}
