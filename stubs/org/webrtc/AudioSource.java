package org.webrtc;

/**
 * Stand-in for WebRTC's audio source (the media engine is not rebuilt here): no microphone is
 * opened.
 */
public class AudioSource {
}
