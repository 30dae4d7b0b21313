/*
 * Callback contract for an image download: progress values arrive as varargs, and completion
 * passes the view and a string that GalleryDownloadListener treats as the local file path.
 */
package com.example.yjzh.customserver.photo;

import android.widget.ImageView;

public abstract interface DownloadStateListener
{
	public abstract void onDownloadComplete(ImageView imageView, String url);
	public abstract void onDownloadProgress(Integer... progress);
}
