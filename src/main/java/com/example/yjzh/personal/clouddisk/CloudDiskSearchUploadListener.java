/*
 * Receives the outcome of a file download started from the search screen and records it on the
 * activity's selectedItem; the four image callbacks do nothing.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class CloudDiskSearchUploadListener implements ImageLoadCallback {
	final CloudDiskSearchActivity activity;

	CloudDiskSearchUploadListener(CloudDiskSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageFailed(String filePath) {
		try {
			// An empty path or a missing file marks status 2; otherwise the path is stored as the
			// file tag, status becomes 3 and the file is opened. Either way the list is redrawn.
			if (TextUtils.isEmpty(filePath)
					|| !ImageManager.fileExists(filePath)) {
				activity.selectedItem.setStatus(2);
			} else {
				activity.selectedItem.setFileTag(filePath);
				activity.selectedItem.setStatus(3);
				FileOpener.openFile(new File(filePath), activity);
			}		
			activity.refreshAdapter();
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
