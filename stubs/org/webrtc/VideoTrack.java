package org.webrtc;

/**
 * Stand-in for WebRTC's video track (the media engine is not rebuilt here): no frames come, so
 * a renderer gets none.
 */
public class VideoTrack {
	public void addRenderer(VideoRenderer renderer) {
	}

	public void dispose() {
	}
}
