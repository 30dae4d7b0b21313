/*
 * Ignores every argument but the observer; unlike WebRTC, no native engine is loaded, set up or
 * freed.
 */
package org.webrtc;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for WebRTC's factory (the media engine is not rebuilt here): it makes the stand-in
 * sources, tracks, streams and peer connections.
 */
public class PeerConnectionFactory {

	public static boolean initializeAndroidGlobals(Context context, boolean initializeAudio,
			boolean initializeVideo, boolean videoHwAcceleration) {
		return true;
	}

	public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
			MediaConstraints constraints, PeerConnection.Observer observer) {
		return new PeerConnection(observer);
	}

	public VideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints) {
		return new VideoSource();
	}

	public VideoTrack createVideoTrack(String id, VideoSource source) {
		return new VideoTrack();
	}

	public AudioSource createAudioSource(MediaConstraints constraints) {
		return new AudioSource();
	}

	public AudioTrack createAudioTrack(String id, AudioSource source) {
		return new AudioTrack();
	}

	public MediaStream createLocalMediaStream(String label) {
		return new MediaStream();
	}

	public void dispose() {
	}
}
