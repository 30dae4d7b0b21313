package org.webrtc;

/**
 * Stand-in for WebRTC's video renderer (a renderer, not rebuilt here): it hands frames to its
 * callbacks, and no frames come here.
 */
public class VideoRenderer {
	public interface Callbacks {
	}

	public VideoRenderer(Callbacks callbacks) {
	}
}
