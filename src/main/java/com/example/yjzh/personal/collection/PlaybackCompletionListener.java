/*
 * When a voice clip finishes on the main screen's player, clears the adapter's play state, as
 * onPause and a new voice tap also do.
 */
package com.example.yjzh.personal.collection;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final CollectionActivity activity;

    PlaybackCompletionListener(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            activity.adapter.clearPlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
