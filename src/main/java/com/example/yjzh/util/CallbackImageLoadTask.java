/*
 * Loads one image off the UI thread through ImageUtils.loadBitmap, which decodes the cached file
 * or downloads it first. Back on the UI thread it passes the cache file path, not the Bitmap, to
 * ImageLoadCallback.showFallbackImage. A null Bitmap or a null view only logs.
 */
package com.example.yjzh.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

class CallbackImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final String imagePath;
	private final ImageView imageView;
	private final ImageLoadCallback callback;

	CallbackImageLoadTask(String imagePath, ImageView imageView,
			ImageLoadCallback callback) {
		this.imagePath = imagePath;
		this.imageView = imageView;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... strings) {
		// Any arguments given to execute are ignored; the path always comes from the constructor.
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
			// The decoded Bitmap is not passed on; the callback gets only the path built by
			// getCachePath, for example imageDir + "a.jpg1" for ".../a.jpg".
			callback.showFallbackImage(imageView,
					ImageUtils.getCachePath(imagePath));
		} else {
			Log.e("ImageUtils", "在downloadAsyncTask里异步加载图片失败！");
		}
	}
}
