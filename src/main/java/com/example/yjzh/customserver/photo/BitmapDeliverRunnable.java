/*
 * Runnable that BitmapLoadThread posts after a successful download; when run it hands the thread's
 * bitmap, the target view and a key to the ImageLoadCallback.
 */
package com.example.yjzh.customserver.photo;

import android.widget.ImageView;

class BitmapDeliverRunnable implements Runnable {
	final BitmapLoadThread loadThread;
	private final ImageLoadCallback callback;
	private final ImageView view;
	private final String key;

	BitmapDeliverRunnable(BitmapLoadThread loadThread, final ImageLoadCallback callback, final ImageView view, final String key) {
		this.loadThread = loadThread;
		this.callback = callback;
		this.view = view;
		this.key = key;
	}

	/**
	 * Reads loadThread.bitmap at run time, and the thread assigns that field before posting this
	 * runnable.
	 */
	@Override
	public void run() {
		// 通过回调方法返回，让外界设置图片
		callback.onImageLoaded(view, loadThread.bitmap, key);
	}
}
