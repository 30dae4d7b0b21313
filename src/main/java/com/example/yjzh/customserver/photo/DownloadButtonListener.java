/*
 * Click handler that starts fetching the original image into the current photo view. It uses the
 * activity's downloading flag so repeated taps do nothing until GalleryDownloadListener clears it.
 */
package com.example.yjzh.customserver.photo;

import android.view.View;

import com.example.yjzh.util.ImageUtils;

class DownloadButtonListener implements View.OnClickListener {
		final GalleryActivity activity;

		DownloadButtonListener(GalleryActivity galleryActivity) {
			activity = galleryActivity;
		}

		@Override
		public void onClick(View view)
		{
			if (!activity.downloading)
			{
				activity.downloading = true;
				ImageUtils.displayProgressImage(activity.currentPhotoView,GalleryActivity. dataSource.getAudioUrl(), activity.downloadStateListener);
			}
		}
	}
