/*
 * Background task that advances SelectedPhotos.loadedCount up to the photo count. It sends refresh
 * message 1 for each step and once more at the end.
 */
package com.example.yjzh.friendzone;

import android.os.Message;

import com.example.yjzh.selectphoto.model.SelectedPhotos;

class ThumbnailLoader implements Runnable {
	final PublishAdapter adapter;

	ThumbnailLoader(PublishAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		while (true) {
			synchronized (ThumbnailLoader.class) {
			// Example: 3 photos with loadedCount 1 give two steps plus the final message, so three
			// redraws. If loadedCount is already at or above the count, only the final message is
			// sent.
			if (SelectedPhotos.loadedCount < SelectedPhotos.photos.size()) {
				SelectedPhotos.loadedCount++;
				Message message = new Message();
				message.what = 1;
				adapter.refreshHandler.sendMessage(message);
			} else {
				break;
			}
			}
		}
		Message message = new Message();
		message.what = 1;
		adapter.refreshHandler.sendMessage(message);
	}
}
