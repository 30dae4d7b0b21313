/*
 * Loads an image in the background through ImageUtils.loadBitmap and sends download percentages to
 * a DownloadStateListener. ImageUtils.readStream calls reportProgress on ImageUtils.currentTask
 * from the worker thread; publishProgress moves each value to onProgressUpdate on the UI thread.
 * At the end the listener gets the cache path, or "" on failure, and currentTask is cleared.
 */
package com.example.yjzh.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.DownloadStateListener;

public class ProgressImageTask extends AsyncTask<String, Integer, Bitmap> {

	private ImageView imageView = null;
	private String imagePath = null;
	private DownloadStateListener callback = null;
	
	public ProgressImageTask( ImageView imageView,String imagePath,
			DownloadStateListener imageLoadCallback) {
		this.imageView = imageView;
		this.imagePath = imagePath;
		this.callback = imageLoadCallback;
	}

	@Override
	protected Bitmap doInBackground(String... strings) {
		return loadBitmap(strings);
	}

	@Override
	protected void onProgressUpdate(Integer... values){
		updateProgress(values);
	}
	
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		deliverBitmap(bitmap);
	}
	
	/**
	 * 提交下载进度
	 */
	public void reportProgress(Integer... values){
		// publishProgress may be called only while doInBackground runs; readStream calls it during
		// this task's download.
		this.publishProgress(values);
	}

	protected Bitmap loadBitmap(String... strings) {
		return ImageUtils.loadBitmap(imagePath);
	}
	
	protected void deliverBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null && imageView != null) {
			if(callback!=null){
				callback.onDownloadComplete(imageView,ImageUtils.getCachePath(imagePath));
			}
		} else {
			if(callback!=null){
				// An empty path tells the listener the load failed; it is called even when only
				// the view was null.
				callback.onDownloadComplete(imageView,"");
			}
			Log.e("ImageUtils", "在downloadAsyncTask里异步加载图片失败！");
		}
		// Cleared so that later downloads no longer report progress to a finished task.
		ImageUtils.currentTask = null;
	}
	
	protected void updateProgress(Integer... values){
		if(callback!=null){
			callback.onDownloadProgress(values);
		}
	}
}
