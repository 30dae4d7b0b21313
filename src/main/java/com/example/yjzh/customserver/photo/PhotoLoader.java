/*
 * Loads bitmaps into an LruCache limited to one eighth of the maximum heap, measured in bytes. A
 * cache hit calls the callback at once on the calling thread. A miss creates a BitmapLoadThread
 * for http keys or a FileBitmapLoadThread otherwise, and passes it this loader, the key, the
 * callback and the view. While idle is false, new threads are held in pendingLoads instead of
 * started, and loadRange later starts only the newest of them.
 */
package com.example.yjzh.customserver.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 位图异步加载器：内存缓存（按key），未命中时开线程加载，结果通过回调在主线程返回。
 * 回调的id参数是key（调用方给view设置的tag），回调据此丢弃已复用的view的结果。
 */
public class PhotoLoader {

	/**
	 * 主线程Handler，加载线程通过它投递结果
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 列表滚动时为false：新的加载请求先挂起，停止滚动后由loadRange执行
	 */
	public boolean idle = true;

	private final LruCache<String, Bitmap> memoryCache;

	/**
	 * 滚动期间挂起的加载线程，按请求先后排列
	 */
	private final List<Thread> pendingLoads = new ArrayList<Thread>();

	public PhotoLoader(Context context) {
		// 使用最大可用内存的1/8作为缓存
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows, so the cache limit counts bytes, not entries.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * 加载图片：key是本地文件路径（或网络地址），url不为空时先解码url指向的文件（如缩略图）。
	 */
	public void loadPhoto(ImageView view, String url, String key, ImageLoadCallback callback) {
		// An empty key loads nothing and never calls the callback.
		if (TextUtils.isEmpty(key) || deliverCached(view, key, callback)) {
			return;
		}
		Thread thread;
		// Only keys that start with "http" use the network loader, and url is ignored on that
		// path.
		if (key.startsWith("http")) {
			thread = new BitmapLoadThread(this, key, key, callback, view);
		} else {
			// The boolean argument is true only when url is non-empty.
			thread = new FileBitmapLoadThread(this, !TextUtils.isEmpty(url), url, key, key, callback, view);
		}
		start(thread);
	}

	/**
	 * 加载视频文件的一帧作为预览图
	 */
	public void loadPhoto(ImageView view, String videoPath, ImageLoadCallback callback) {
		if (TextUtils.isEmpty(videoPath) || deliverCached(view, videoPath, callback)) {
			return;
		}
		// Uses the same file thread with no url, keyed by the video path.
		start(new FileBitmapLoadThread(this, false, null, videoPath, videoPath, callback, view));
	}

	/**
	 * 执行滚动期间挂起的加载，只执行最后的 end-start+1 个（当前可见的行）
	 */
	public void loadRange(int start, int end) {
		synchronized (pendingLoads) {
			// Example: with 12 pending, start 5 and end 9, count is 5 and from is 7, so threads 7
			// to 11 start. When end is below start, count is 0 and none start.
			int count = Math.max(0, end - start + 1);
			int from = Math.max(0, pendingLoads.size() - count);
			for (int i = from; i < pendingLoads.size(); i++) {
				pendingLoads.get(i).start();
			}
			// Threads that were not started are discarded here.
			pendingLoads.clear();
		}
	}

	/**
	 * 缓存该位图
	 */
	void cacheBitmap(String key, Bitmap bitmap) {
		// Null keys and bitmaps are skipped, because LruCache.put rejects nulls.
		if (key != null && bitmap != null) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * 从网络下载位图（本地已有缓存文件时直接解码）
	 */
	Bitmap downloadBitmap(String url) {
		return ImageUtils.loadBitmap(url);
	}

	/**
	 * 解码本地文件；不是图片时取视频的一帧
	 */
	Bitmap loadBitmap(String path) {
		Bitmap bitmap = SelectedPhotos.decodeBitmap(path);
		// When the image decoder returns null, a video frame is tried; if both fail, the result is
		// null.
		if (bitmap == null) {
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		}
		return bitmap;
	}

	private boolean deliverCached(ImageView view, String key, ImageLoadCallback callback) {
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap == null) {
			return false;
		}
		if (callback != null) {
			callback.onImageLoaded(view, bitmap, key);
		}
		return true;
	}

	private void start(Thread thread) {
		// idle is checked when the request is made, on the calling thread.
		if (idle) {
			thread.start();
		} else {
			synchronized (pendingLoads) {
				pendingLoads.add(thread);
			}
		}
	}
}
