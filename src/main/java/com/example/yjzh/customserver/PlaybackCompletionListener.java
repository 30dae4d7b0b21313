/*
 * When the shared player finishes a clip, removes the intercom and selected heads from the detail
 * screen. It also clears every message's flag, which redraws the list.
 */
package com.example.yjzh.customserver;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CustomServiceAdapter adapter;
    private final CustomServiceListDetail detail;

    PlaybackCompletionListener(CustomServiceAdapter adapter, CustomServiceListDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        detail.removeIntercomHead();
        detail.removeSelectedHead();
        adapter.clearSelection();
    }
}
