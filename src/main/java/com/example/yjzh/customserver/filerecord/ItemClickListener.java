/*
 * Acts on grid taps by message type. Images open the gallery, files open their local copy or start
 * a download, links open through ACTION_VIEW, and videos start the player. The tapped record is
 * stored as selectedRecord first, so ActivityImageCallback can find it when a download finishes.
 */
package com.example.yjzh.customserver.filerecord;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.GalleryActivity;
import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.video.VideoPlayActivity;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final FileRecordActivity activity;
	
	ItemClickListener(FileRecordActivity val)
	{
		activity = val;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			CustomServiceMessage record = (CustomServiceMessage) activity.records.get(position);
			activity.selectedRecord = record;

			switch (record.getMessageType()) {
			case 2:
				// A tap does nothing until a thumbnail path has been stored on the record.
				if (!TextUtils.isEmpty(record.getThumbPath())) {
					// The record is passed to the gallery through a static field, not through the
					// intent.
					GalleryActivity.dataSource = record;

					Intent intent = new Intent(activity, GalleryActivity.class);
					intent.putExtra("position", "1");
					activity.startActivity(intent);
				}
				break;
			case 4:
				// Downloads when there is no file tag or the tagged file is gone; otherwise the
				// existing local file opens directly.
				if(TextUtils.isEmpty(record.getFileTag()) || !ImageManager.fileExists(record.getFileTag())) {
					ImageManager.downloadFileAsync(record.getFileKey(), activity.imageCallback);
					// The status is set to 1 after the download request is made, and the callback
					// later changes it.
					record.setStatus(1);
				} else {
					FileOpener.openFile(new File(record.getFileTag()), activity);
				}
				break;
			case 8:
				// The link is read from getName, while the cell shows getRemark.
				Uri uri = Uri.parse(record.getName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
				break;
			case 5: {
				 intent = new Intent(activity, VideoPlayActivity.class);
				// Sends the local path, which HolderImageCallback.loadImageInto stores once the
				// video has been fetched.
				intent.putExtra("videoUrl", record.getLocalUrl());
				activity.startActivity(intent);
			}
				break;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
