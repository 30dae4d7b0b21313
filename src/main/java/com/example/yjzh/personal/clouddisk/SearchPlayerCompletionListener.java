/*
 * When audio ends, clears the list's playing state; if no adapter exists yet, the exception is
 * caught.
 */
package com.example.yjzh.personal.clouddisk;

import android.media.MediaPlayer;

class SearchPlayerCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final CloudDiskSearchActivity activity;

	SearchPlayerCompletionListener(CloudDiskSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		try {
			activity.adapter.clearPlayingState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
