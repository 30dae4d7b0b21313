/*
 * Handles the result of a file download started from the grid and applies it to the activity's
 * selectedRecord. ItemClickListener sets selectedRecord before starting the download, and this
 * callback reads it when the download finishes. onImageFailed is the only method with a body; the
 * other callbacks do nothing.
 */
package com.example.yjzh.customserver.filerecord;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class ActivityImageCallback implements ImageLoadCallback
{
	final FileRecordActivity activity;
	
	ActivityImageCallback(FileRecordActivity val)
	{
		activity = val;
	}
	
	@Override
	public void downloadImage(String url) {
	}

	@Override
	public void displayImage(ImageView imageview, String localFile) {

	}

	@Override
	public void onImageFailed(String localFile) {
		try {
			// An empty path or a missing file sets status 2. Otherwise the path is stored as the
			// file tag, the status is set to 3, and the file is opened.
			if (TextUtils.isEmpty(localFile) || !ImageManager.fileExists(localFile)) {
				activity.selectedRecord.setStatus(2);
			} else {
				activity.selectedRecord.setFileTag(localFile);
				activity.selectedRecord.setStatus(3);
				FileOpener.openFile(new File(localFile), activity);
			}
			// Runs in both branches so the cell redraws with the new status.
			activity.refreshGrid();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void loadImageInto(String localFile, ImageView imageview) {
		
	}

	@Override
	public void showFallbackImage(ImageView imageview, String remoteUrl) {
		
	}
}
