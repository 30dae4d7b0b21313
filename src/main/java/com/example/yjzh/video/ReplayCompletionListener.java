/*
 * On completion, prepares the stored videoUrl again through VideoSuperPlayer.replay, so a finished
 * video starts over.
 */
package com.example.yjzh.video;

import android.media.MediaPlayer;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoSuperPlayer player;

    ReplayCompletionListener(VideoSuperPlayer player) {
        this.player = player;
    }

    public void onCompletion(MediaPlayer mp) {
        VideoSuperPlayer.replay(this.player, this.player.videoUrl);
    }
}
