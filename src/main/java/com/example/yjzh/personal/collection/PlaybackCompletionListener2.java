/*
 * Hooked to the adapter's shared MediaPlayer. When a clip finishes, it clears every message's
 * playing flag and redraws, which stops the voice animations.
 */
package com.example.yjzh.personal.collection;

import android.media.MediaPlayer;

class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {

    final CollectionAdapter adapter;

    PlaybackCompletionListener2(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.adapter.clearPlayState();
    }
}
