package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WebRTC's video track (the media engine is not rebuilt here): it keeps the
 * renderers it is shown in.
 */
public class VideoTrack {
	final String id;
	final List<VideoRenderer> renderers = new ArrayList<VideoRenderer>();

	VideoTrack(String id) {
		this.id = id;
	}

	public void addRenderer(VideoRenderer renderer) {
		renderers.add(renderer);
	}

	public void dispose() {
		renderers.clear();
	}
}
