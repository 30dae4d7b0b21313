/*
 * Logs a localized message on a MediaPlayer error, but only while the player view is attached to a
 * window. Returning true marks the error as handled, so MediaPlayer does not then call the
 * completion listener.
 */
package com.example.yjzh.video;

import android.media.MediaPlayer;
import android.util.Log;

import com.taihe.school.im.R;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final VideoSuperPlayer player;

    PlayerErrorListener(VideoSuperPlayer player) {
        this.player = player;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.player.getWindowToken() != null) {
            Log.e("mErrorListener", this.player.getContext().getResources().getString(R.string.recomm_prefecture_video_erro));
        }
        return true;
    }
}
