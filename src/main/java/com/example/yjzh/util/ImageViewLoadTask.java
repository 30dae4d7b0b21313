/*
 * Loads one image in the background through ImageUtils.loadBitmap, using the disk cache or a
 * download. On the UI thread it calls ImageLoadCallback.displayImage with the view and the cache
 * file path when a Bitmap came back; otherwise it only logs.
 */
package com.example.yjzh.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

class ImageViewLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final String imagePath;
	private final ImageView imageView;
	private final ImageLoadCallback callback;

	ImageViewLoadTask(String imagePath, ImageView imageView,ImageLoadCallback callback) {
		this.imagePath = imagePath;
		this.imageView = imageView;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... strings) {
		// The execute arguments are unused; the constructor's path drives the load.
		return loadBitmap(strings);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		deliverBitmap(bitmap);
	}

	protected Bitmap loadBitmap(String... strings) {
		return ImageUtils.loadBitmap(imagePath);
	}

	protected void deliverBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null && imageView != null) {
			callback.displayImage(imageView, ImageUtils.getCachePath(imagePath));
		} else {
			Log.e("ImageUtils", "在downloadAsyncTask里异步加载图片失败！");
		}
	}
}
