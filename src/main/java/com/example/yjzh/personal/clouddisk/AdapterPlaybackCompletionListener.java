/*
 * Clears every item's playing flag in the adapter when the adapter's MediaPlayer finishes, so no
 * row keeps showing voice playback.
 */
package com.example.yjzh.personal.clouddisk;

import android.media.MediaPlayer;

class AdapterPlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
	final CollectionListAdapter adapter;

	AdapterPlaybackCompletionListener(CollectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.clearPlayingState();
	}

}
