/*
 * Forwards MediaPlayer completion to the VideoSuperPlayer's videoPlayCallback and logs it. The
 * callback is read without a null check, so it must be set first.
 */
package com.example.yjzh.video;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoSuperPlayer player;

    PlayerCompletionListener(VideoSuperPlayer player) {
        this.player = player;
    }

    public void onCompletion(MediaPlayer mp) {
        this.player.videoPlayCallback.onPlayCompleted();
        Log.e("mOnCompletionListener", "video OnCompletion");
    }
}
