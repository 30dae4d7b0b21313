package org.webrtc;

/**
 * Stand-in for WebRTC's audio track (the media engine is not rebuilt here): no sound is taken
 * or played.
 */
public class AudioTrack {
}
