package org.webrtc;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC's GL renderer (a renderer, not rebuilt here): it keeps each renderer's
 * place on the surface, in percent, and draws nothing.
 */
public class VideoRendererGui {
	static final List<YuvImageRenderer> renderers = new ArrayList<YuvImageRenderer>();

	public static class YuvImageRenderer implements VideoRenderer.Callbacks {
		int x, y, width, height;
		RendererCommon.ScalingType scalingType;
		boolean mirror;

		void place(int x, int y, int width, int height, RendererCommon.ScalingType scalingType, boolean mirror) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.scalingType = scalingType;
			this.mirror = mirror;
		}
	}

	/** The surface's GL context is ready at once here, so the callback runs now. */
	public static synchronized void setView(GLSurfaceView surface, Runnable eglContextReadyCallback) {
		renderers.clear();
		if (eglContextReadyCallback != null) {
			eglContextReadyCallback.run();
		}
	}

	public static synchronized YuvImageRenderer create(int x, int y, int width, int height,
			RendererCommon.ScalingType scalingType, boolean mirror) {
		YuvImageRenderer renderer = new YuvImageRenderer();
		renderer.place(x, y, width, height, scalingType, mirror);
		renderers.add(renderer);
		return renderer;
	}

	public static VideoRenderer createGui(int x, int y, int width, int height,
			RendererCommon.ScalingType scalingType, boolean mirror) {
		return new VideoRenderer(create(x, y, width, height, scalingType, mirror));
	}

	public static synchronized void update(VideoRenderer.Callbacks renderer, int x, int y, int width, int height,
			RendererCommon.ScalingType scalingType, boolean mirror) {
		((YuvImageRenderer) renderer).place(x, y, width, height, scalingType, mirror);
	}

	public static synchronized void remove(VideoRenderer.Callbacks renderer) {
		renderers.remove(renderer);
	}
}
