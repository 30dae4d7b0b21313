/*
 * Clears every message's selected flag when the shared MediaPlayer finishes playing, so the voice
 * animation stops and the list redraws.
 */
package com.example.yjzh.group.assistant;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final GroupAssistantListAdapter adapter;

    AudioCompletionListener(GroupAssistantListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.clearSelection();
    }
}
