package com.example.yjzh.video;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoSuperPlayer player;

    PlayerPreparedListener(VideoSuperPlayer player) {
        this.player = player;
    }

    /**
     * Starts playback as soon as asynchronous preparation finishes.
     */
    public void onPrepared(MediaPlayer mp) {
        this.player.mediaPlayer.start();
    }
}
