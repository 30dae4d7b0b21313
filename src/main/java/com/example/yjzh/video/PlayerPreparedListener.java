package com.example.yjzh.video;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoSuperPlayer player;

    PlayerPreparedListener(VideoSuperPlayer player) {
        this.player = player;
    }

    /**
     * Seeks to a position asked for before preparation, then starts playback as soon as
     * asynchronous preparation finishes.
     */
    public void onPrepared(MediaPlayer mp) {
        if (this.player.pendingSeekTo > 0) {
            mp.seekTo(this.player.pendingSeekTo);
            this.player.pendingSeekTo = 0;
        }
        this.player.mediaPlayer.start();
    }
}
