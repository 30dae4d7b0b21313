package org.webrtc;

/**
 * Stand-in for WebRTC's renderer helpers (a renderer, not rebuilt here): the scaling type only.
 */
public class RendererCommon {
	public enum ScalingType {
		SCALE_ASPECT_FILL
	}
}
