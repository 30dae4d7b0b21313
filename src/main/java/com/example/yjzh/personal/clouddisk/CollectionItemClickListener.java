/*
 * Handles a tap on a collection row by acting on the message type: gallery for images (2), voice
 * playback toggling (3), opening or downloading a file (4), video player (5), map screen (7) and a
 * view intent for web shares (8). It stores the tapped item on the activity before dispatching.
 * Voice and file changes show up by refreshing the list, because the holders read the flag and
 * status back when they bind. Any exception in a branch is only logged.
 */
package com.example.yjzh.personal.clouddisk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.location.ShowLocation;
import com.example.yjzh.customserver.photo.GalleryActivity;
import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.video.VideoPlayActivity;

import java.io.File;

class CollectionItemClickListener implements AdapterView.OnItemClickListener{
	final CloudDiskActivity activity;

	CollectionItemClickListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The position indexes the activity's item list directly, so that list must be the one
			// the adapter is showing.
			CustomServiceMessage item = (CustomServiceMessage) activity.items.get(position);
			activity.uploadItem = item;
			switch (item.getMessageType()) {
				// Without a thumbnail path the tap does nothing, because the gallery reads the
				// item from the static field set below.
				case 2:// 图片
					String picthumb = item.getThumbPath();
					if (!TextUtils.isEmpty(picthumb)) {
						GalleryActivity.dataSource = item;

						Intent galleryIntent = new Intent(activity, GalleryActivity.class);
						galleryIntent.putExtra("position", "1");
						activity.startActivity(galleryIntent);
					}
					break;
				case 3:
					// The flag is read before clearPlayingState resets every flag, so the tapped
					// item still toggles: flagged true becomes false (stop), false becomes true
					// (play). Any other row that was playing ends up unflagged.
					if (item.isFlagged()) {
						activity.adapter.clearPlayingState();
						item.setFlagged(false);
					} else {
						activity.adapter.clearPlayingState();
						item.setFlagged(true);
					}
					// The refresh lets the holders redraw with the new flags, starting this row's
					// animation and stopping others.
					activity.refreshList();// 刷新列表
					if (activity.player != null) {
						if (activity.player.isPlaying()) {
							activity.player.stop();
						}
					}
					// Only a newly flagged item plays, and only if its media id (its audio source)
					// is set. reset must come before setDataSource so the player can load a new
					// source after the stop above.
					if (item.isFlagged()) {
						String url = item.getMediaId();
						if (!TextUtils.isEmpty(url)) {
							activity.player.reset();
							activity.player.setDataSource(url);
							activity.player.prepare();
							activity.player.start();
						}
					}
					break;
				case 4:
					String path = item.getFileTag();
					File file = null;
					if (!TextUtils.isEmpty(path)) {
						file = new File(path);
					}
					// A local file at the file tag opens at once and gets status 3. Otherwise a
					// download starts and status 1 makes the holder show the spinning icon until
					// the status changes.
					if (!TextUtils.isEmpty(path) && ImageManager.fileExists(path)) {
						item.setStatus(3);
						FileOpener.openFile(file, activity);
					} else {
						ImageManager.downloadFileAsync(item.getFileKey(), activity.uploadListener);
						item.setStatus(1);
					}
					activity.refreshList();
					break;
				case 5:
					Intent videoIntent = new Intent(activity, VideoPlayActivity.class);
					videoIntent.putExtra("videoUrl", item.getLocalUrl());
					activity.startActivity(videoIntent);
					break;
				case 7:
					Intent locationIntent = new Intent(activity, ShowLocation.class);
					locationIntent.putExtra("lat", item.getLatitude());
					locationIntent.putExtra("lon", item.getLongitude());
					locationIntent.putExtra("name", item.getDescription());
					locationIntent.putExtra("address", item.getZoneName());
					activity.startActivity(locationIntent);
					break;
				case 8:
					// The item's name is used as the web link, and any app that handles that URI
					// opens it.
					Uri uri = Uri.parse(item.getName());
					Intent it = new Intent(Intent.ACTION_VIEW,uri);
					activity.startActivity(it);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
