/*
 * Background thread that first tries to decode a local file and falls back to
 * PhotoLoader.loadBitmap(url). It then caches the result under key and, when a callback exists,
 * posts a FileBitmapDeliverRunnable through the loader's handler.
 */
package com.example.yjzh.customserver.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 通过文件去加载位图
 */
class FileBitmapLoadThread extends Thread
{
	private final String url;
	private final String key;
	private final ImageLoadCallback callback;
	private final ImageView view;
	Bitmap bitmap;
	private final boolean fromFile;
	private final String filePath;
	final PhotoLoader cache;

	FileBitmapLoadThread(final PhotoLoader cache, final boolean fromFile, final String filePath, final String url, final String key, final ImageLoadCallback callback, final ImageView view) {
		this.cache = cache;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run()
	{
		// Any Throwable from decoding or loading, OutOfMemoryError included, is swallowed. In
		// every such case bitmap ends up null, so nothing is cached or posted.
		try
		{
			if (fromFile)
			{
				bitmap = BitmapFactory.decodeFile(filePath);
				// decodeFile returns null for a missing or undecodable file, and that triggers the
				// url fallback.
				if (bitmap == null)
				{
					bitmap = cache.loadBitmap(url);
				}
			}
			else
			{
				bitmap = cache.loadBitmap(url);
			}
		}
		catch (Throwable e)
		{
		}

		// 首先要判断位图是否为空
		if (bitmap != null) {
			// 缓存该位图
			this.cache.cacheBitmap(key, bitmap);
			if (callback != null) {
				// As in BitmapLoadThread, the callback receives url as its id.
				this.cache.handler.post(new FileBitmapDeliverRunnable(this, this.callback, this.view, url));
			}
		}
	}

}
