/*
 * Fills the disk cache for one image ahead of use and then marks its slot in AdConfig.statuses
 * with "1". A cached file is decoded with BitmapFactory.decodeFile; otherwise
 * ImageUtils.fetchBitmap downloads, saves and decodes it.
 */
package com.example.yjzh.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.example.yjzh.load.AdConfig;

class PreloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private final String imagePath;
	private final int position;

	PreloadImageTask(String imagePath,int position) {
		this.imagePath = imagePath;
		this.position = position;
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		return loadBitmap(args);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		storeLoadedFlag(bitmap);
	}

	protected Bitmap loadBitmap(String... args) {
		Bitmap bitmap = null;
		try {
			String filePath = ImageUtils.getCachePath(imagePath);
			if (ImageUtils.fileExists(filePath)) {
				bitmap = BitmapFactory.decodeFile(filePath);
			} else {
				 bitmap = ImageUtils.fetchBitmap(imagePath, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	protected void storeLoadedFlag(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		try{
			// The slot is set even when the Bitmap is null, so "1" means the attempt finished, not
			// that it succeeded. An out-of-range position is caught and printed.
			AdConfig.statuses[position] = "1";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
