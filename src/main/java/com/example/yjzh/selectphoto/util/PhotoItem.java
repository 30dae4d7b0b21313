/*
 * One photo entry, either from the device media store or a downloaded profile photo, with its
 * decoded bitmap cached on first use.
 */
package com.example.yjzh.selectphoto.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.yjzh.selectphoto.model.SelectedPhotos;

/**
 * 一张照片：相册中的图片，或资料中的照片（服务器地址url，本地文件path）
 */
public class PhotoItem {
	/**
	 * 媒体库中的图片id；相册网格首项（拍照）为"camera"
	 */
	public String id;
	/**
	 * 项的类型，相册网格首项（拍照）为"camera"
	 */
	public String type;
	/**
	 * 拍摄时间（毫秒）
	 */
	public long dateTaken;
	/**
	 * 图片文件路径（资料中的照片为下载到本地的路径）
	 */
	public String path;
	/**
	 * 缩略图文件路径
	 */
	public String thumbPath;
	/**
	 * 服务器地址
	 */
	public String url;
	/**
	 * 是否被标记（删除）
	 */
	public boolean selected = false;
	private Bitmap bitmap;

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	/**
	 * 第一次取用时从path解码
	 */
	public Bitmap getBitmap() {
		// A null or empty path skips decoding; a failed decode leaves bitmap null, so the next
		// call tries again.
		if (bitmap == null && !TextUtils.isEmpty(path)) {
			bitmap = SelectedPhotos.decodeBitmap(path);
		}
		return bitmap;
	}

	/**
	 * Passing null, as SelectedPhotos.clear does, frees the cache and forces a fresh decode on the
	 * next getBitmap.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
