/*
 * Notified by VideoSuperPlayer's completion listener when playback finishes.
 */
package com.example.yjzh.video;

public interface VideoPlayCallback {
    void onPlayCompleted();
}
