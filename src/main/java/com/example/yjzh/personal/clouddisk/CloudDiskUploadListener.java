/*
 * Plays the same role as the search-screen listener but for CloudDiskActivity: the download
 * outcome is written into uploadItem and the list is redrawn through refreshList.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class CloudDiskUploadListener implements ImageLoadCallback {
	final CloudDiskActivity activity;

	CloudDiskUploadListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageFailed(String filePath) {
		try {
			// Status 2 for an empty path or missing file; otherwise the path becomes the file tag,
			// status 3 is set and the file opened. A null uploadItem throws and is caught.
			if (TextUtils.isEmpty(filePath)
					|| !ImageManager.fileExists(filePath)) {
				activity.uploadItem.setStatus(2);
			} else {
				activity.uploadItem.setFileTag(filePath);
				activity.uploadItem.setStatus(3);
				FileOpener.openFile(new File(filePath), activity);
			}		
			activity.refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void displayImage(ImageView imageView, String url) {

	}

	@Override
	public void downloadImage(String url) {

	}

	@Override
	public void loadImageInto(String url, ImageView imageView) {

	}

	@Override
	public void showFallbackImage(ImageView imageView, String url) {

	}

}
