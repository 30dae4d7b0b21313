/*
 * Acts on a tapped search result according to its message type, after recording it as selectedItem
 * for the download callback.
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

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final CloudDiskSearchActivity activity;

	SearchItemClickListener(CloudDiskSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			CustomServiceMessage item = (CustomServiceMessage) activity.searchResults
					.get(position);
			activity.selectedItem = item;
			// Type 1 and any type without a case, such as 6 or 9 to 11, do nothing.
			switch (item.getMessageType()) {
			case 1:
				break;
			case 2:
				// Opens the gallery only when the item has a thumb path, passing the item through
				// a static field.
				if (!TextUtils.isEmpty(item.getThumbPath())) {
					GalleryActivity.dataSource = item;
					Intent intent = new Intent(activity, GalleryActivity.class);
					intent.putExtra("position", "1");
					activity.startActivity(intent);
				}
				break;
			case 3:
				
				// The old flag is read before clearPlayingState runs. Tapping the playing item
				// therefore stops it, while tapping another item makes that item the only flagged
				// one and plays it.
				if (item.isFlagged()) {
					activity.adapter.clearPlayingState();
					item.setFlagged(false);
				} else {
					activity.adapter.clearPlayingState();
					item.setFlagged(true);
				}
				activity.refreshAdapter();
				// 播放
				if (activity.player != null && activity.player.isPlaying()) {
					activity.player.stop();
				}
				if (item.isFlagged()) {
					if (!TextUtils.isEmpty(item.getMediaId())) {
						activity.player.reset();
						activity.player.setDataSource(item.getMediaId());
						// prepare() loads the source synchronously before start; any error is
						// caught below.
						activity.player.prepare();
						activity.player.start();
					}
				}
				break;
			case 4:
				// A file tag naming an existing file is opened directly. Otherwise the download
				// starts with uploadListener, which later writes the result into selectedItem, and
				// status is set to 1.
				if (!TextUtils.isEmpty(item.getFileTag())
						&& ImageManager.fileExists(item.getFileTag())) {
					FileOpener.openFile(new File(item.getFileTag()), activity);
				} else {
					ImageManager.downloadFileAsync(item.getFileKey(),
							activity.uploadListener);
					item.setStatus(1);
				}

				break;
			case 5:
				Intent videoIntent = new Intent(activity, VideoPlayActivity.class);
				videoIntent.putExtra("videoUrl", item.getLocalUrl());
				activity.startActivity(videoIntent);
				break;
			
			case 7:
				Intent i = new Intent(activity, ShowLocation.class);
				i.putExtra("lat", item.getLatitude());
				i.putExtra("lon", item.getLongitude());
				i.putExtra("name", item.getDescription());
				i.putExtra("address", item.getZoneName());
				activity.startActivity(i);
				break;
			case 8:
				// The name is treated as a URI and handed to any app that views it; if none can,
				// the exception is caught.
				Uri uri = Uri.parse(item.getName());
				Intent weburlIntent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(weburlIntent);
				break;
			

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
