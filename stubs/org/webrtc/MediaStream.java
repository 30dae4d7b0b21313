package org.webrtc;

import java.util.LinkedList;

/**
 * Stand-in for WebRTC's media stream (the media engine is not rebuilt here): its audio and video
 * tracks.
 */
public class MediaStream {
	public final LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
	public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();

	public boolean addTrack(AudioTrack track) {
		return audioTracks.add(track);
	}

	public boolean addTrack(VideoTrack track) {
		return videoTracks.add(track);
	}

	public boolean removeTrack(VideoTrack track) {
		return videoTracks.remove(track);
	}
}
