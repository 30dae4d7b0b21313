package org.webrtc;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for WebRTC's GL renderer (a renderer, not rebuilt here): it draws nothing.
 */
public class VideoRendererGui {
	public static class YuvImageRenderer implements VideoRenderer.Callbacks {
	}

	/** The surface's GL context is ready at once here, so the callback runs now. */
	public static void setView(GLSurfaceView surface, Runnable eglContextReadyCallback) {
		if (eglContextReadyCallback != null) {
			eglContextReadyCallback.run();
		}
	}

	public static YuvImageRenderer create(int x, int y, int width, int height,
			RendererCommon.ScalingType scalingType, boolean mirror) {
		return new YuvImageRenderer();
	}

	public static VideoRenderer createGui(int x, int y, int width, int height,
			RendererCommon.ScalingType scalingType, boolean mirror) {
		return new VideoRenderer(create(x, y, width, height, scalingType, mirror));
	}

	public static void update(VideoRenderer.Callbacks renderer, int x, int y, int width, int height,
			RendererCommon.ScalingType scalingType, boolean mirror) {
	}

	public static void remove(VideoRenderer.Callbacks renderer) {
	}
}
