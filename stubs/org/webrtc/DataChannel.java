package org.webrtc;

/**
 * Stand-in for WebRTC's data channel (the media engine is not rebuilt here): the app only names
 * the type in its observers.
 */
public class DataChannel {
}
