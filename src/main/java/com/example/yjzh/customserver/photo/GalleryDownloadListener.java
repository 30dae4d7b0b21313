/*
 * Reacts to the original-image download started by DownloadButtonListener by updating the download
 * label, and on success the gallery and the stored message. An empty filePath counts as failure.
 * Otherwise the path is written to dataSource's extra, shown in the current photo view and saved
 * through MessageStore.
 */
package com.example.yjzh.customserver.photo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.selectphoto.model.SelectedPhotos;

class GalleryDownloadListener implements DownloadStateListener
{
	final GalleryActivity activity;

	GalleryDownloadListener(GalleryActivity galleryActivity) {
		activity = galleryActivity;
	}

	@Override
	public void onDownloadComplete(ImageView imageView, String filePath)
	{
		try
		{
			// Cleared first, so that after a failure another tap retries the download.
			activity.downloading = false;
			//下载失败
			if(TextUtils.isEmpty(filePath))
			{
				activity.downloadOriginalView.setText("加载失败,点击重新加载");
			}
			else
			{
				//加载成功
				activity.downloadOriginalView.setVisibility(View.GONE);
				
				activity.downloading = false;
				GalleryActivity.dataSource.setExtra(filePath);
				activity.updateCurrentPhoto(SelectedPhotos.decodeBitmap(filePath));
				// Persists the new local path, keyed by the message token and thumbnail path.
				new MessageStore(activity).updateLocalUrl(GalleryActivity.dataSource.getToken(),GalleryActivity. dataSource.getThumbPath(), filePath);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadProgress(Integer... progress)
	{
		try
		{
			// Only the first value counts: 0 to 99 shows a percentage (42 becomes "42%"), 100
			// shows the completed text, and other values leave the label unchanged. An empty array
			// throws, and the exception is printed.
			if (progress[0] >= 0 && progress[0] < 100)
			{
				activity.downloadOriginalView.setText(progress[0] + "%");
			}
			else if (progress[0] == 100)
			{
				activity.downloadOriginalView.setText("已完成");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
