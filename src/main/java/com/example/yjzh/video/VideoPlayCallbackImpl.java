/*
 * Completion callback tied to a VideoPlayActivity; it does nothing with the event.
 */
package com.example.yjzh.video;

class VideoPlayCallbackImpl implements VideoPlayCallback {
    final VideoPlayActivity activity;

    VideoPlayCallbackImpl(VideoPlayActivity activity) {
        this.activity = activity;
    }

    public void onPlayCompleted() {
    }
}
