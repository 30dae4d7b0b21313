/*
 * Completion hook for the search screen's player: clears every message's playing flag through that
 * screen's adapter and redraws, printing any error.
 */
package com.example.yjzh.personal.collection;

import android.media.MediaPlayer;

class SearchPlayerListener implements MediaPlayer.OnCompletionListener {

    final CollectionSearchActivity activity;

    SearchPlayerListener(CollectionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            activity.adapter.clearPlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
