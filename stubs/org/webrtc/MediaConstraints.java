package org.webrtc;

import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for WebRTC's media constraints (the media engine is not rebuilt here): two lists of
 * key/value pairs, not acted on.
 */
public class MediaConstraints {
	public static class KeyValuePair {
		public KeyValuePair(String key, String value) {
		}
	}

	public final List<KeyValuePair> mandatory = new LinkedList<KeyValuePair>();
	public final List<KeyValuePair> optional = new LinkedList<KeyValuePair>();
}
