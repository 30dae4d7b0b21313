package org.webrtc;

import java.util.Locale;

/**
 * Stand-in for WebRTC's session description (the media engine is not rebuilt here): a type and
 * the SDP text, as the app's signalling sends them on.
 */
public class SessionDescription {
	public enum Type {
		OFFER, ANSWER;

		/** "offer" or "OFFER" alike, as the real engine reads them */
		public static Type fromCanonicalForm(String canonical) {
			return Type.valueOf(canonical.toUpperCase(Locale.US));
		}
	}

	public final Type type;
	public final String description;

	public SessionDescription(Type type, String description) {
		this.type = type;
		this.description = description;
	}
}
