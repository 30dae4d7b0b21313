/*
 * Runnable that FileBitmapLoadThread posts once it has a bitmap; when run it passes the thread's
 * bitmap, the view and a key to the ImageLoadCallback.
 */
package com.example.yjzh.customserver.photo;

import android.widget.ImageView;

class FileBitmapDeliverRunnable implements Runnable {
	final FileBitmapLoadThread loadThread;
	private final ImageLoadCallback callback;
	private final ImageView view;
	private final String key;

	FileBitmapDeliverRunnable(FileBitmapLoadThread loadThread, final ImageLoadCallback callback, final ImageView view, final String key) {
		this.loadThread = loadThread;
		this.callback = callback;
		this.view = view;
		this.key = key;
	}

	/**
	 * Reads loadThread.bitmap when it runs, after the thread has assigned it.
	 */
	@Override
	public void run() {
		// 通过回调方法返回，让外界设置图片
		callback.onImageLoaded(view, loadThread.bitmap, key);
	}
}
