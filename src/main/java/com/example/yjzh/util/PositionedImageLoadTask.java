/*
 * Loads one image in the background through ImageUtils.loadBitmap, from the disk cache or the
 * network. On success it returns the item's position, the view and the cache file path to
 * PhotoLoadCallback.setImage, so a list can tell which entry finished. A null Bitmap or a null
 * view only logs.
 */
package com.example.yjzh.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.yjzh.personal.PhotoLoadCallback;

class PositionedImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final int position;
	private final String imagePath;
	private final ImageView imageView;
	private final PhotoLoadCallback listener;

	PositionedImageLoadTask(String imagePath, ImageView imageView,
			PhotoLoadCallback listener, int position) {
		this.imagePath = imagePath;
		this.imageView = imageView;
		this.listener = listener;
		this.position = position;
	}

	@Override
	protected Bitmap doInBackground(String... strings) {
		return loadBitmap(strings);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		deliverBitmap(bitmap);
	}

	protected Bitmap loadBitmap(String... strings) {
		// The arguments are ignored; imagePath from the constructor is used.
		return ImageUtils.loadBitmap(imagePath);
	}

	protected void deliverBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null && imageView != null) {
			// position is passed back unchanged from the value given to ImageUtils.displayImageAt.
			listener.setImage(position,imageView,
					ImageUtils.getCachePath(imagePath));
		} else {
			Log.e("ImageUtils", "在downloadAsyncTask里异步加载图片失败！");
		}
	}
}
