package org.webrtc;

/**
 * Stand-in for WebRTC's SDP observer interface (the media engine is not rebuilt here).
 */
public interface SdpObserver {
	void onCreateSuccess(SessionDescription sdp);

	void onSetSuccess();

	void onCreateFailure(String error);

	void onSetFailure(String error);
}
