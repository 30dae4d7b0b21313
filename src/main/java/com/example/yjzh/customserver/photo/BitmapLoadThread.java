/*
 * Background thread that downloads a bitmap through PhotoLoader.downloadBitmap, stores it in the
 * loader's cache under key and, if a callback was given, posts a BitmapDeliverRunnable to the
 * loader's handler. A failed or throwing download leaves bitmap null, so nothing is cached or
 * delivered.
 */
package com.example.yjzh.customserver.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 通过url去加载位图
 */
class BitmapLoadThread extends Thread {
	
	private final String url;
	private final String key;
	private final ImageLoadCallback callback;
	private final ImageView view;
	/**
	 * Package-private because BitmapDeliverRunnable reads it after run has set it.
	 */
	Bitmap bitmap;
	final PhotoLoader cache;
	
	BitmapLoadThread(final PhotoLoader cache, final String url, final String key, final ImageLoadCallback callback, final ImageView view) {
		this.cache = cache;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			bitmap = this.cache.downloadBitmap(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 首先要判断位图是否为空
		if (bitmap != null) {
			// 缓存该位图
			this.cache.cacheBitmap(key, bitmap);
			if (callback != null) {
				// The callback receives url as its id.
				this.cache.handler.post(new BitmapDeliverRunnable(this, this.callback, this.view, url));
			}
		}
	}
}
