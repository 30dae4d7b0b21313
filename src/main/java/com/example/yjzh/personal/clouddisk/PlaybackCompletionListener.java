/*
 * Clears every item's playing flag through the activity's adapter when playback ends. Failures,
 * such as an adapter not yet set, are only logged.
 */
package com.example.yjzh.personal.clouddisk;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
	final CloudDiskActivity activity;

	PlaybackCompletionListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			activity.adapter.clearPlayingState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
};
