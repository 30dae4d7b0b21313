/*
 * Sets a loaded cover bitmap on its ImageView only when the first extra parameter equals the
 * view's current tag, so a recycled row keeps out another folder's cover.
 */
package com.example.yjzh.personal.photo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

/**
 * 封面加载完成：只有视图仍显示同一文件夹（tag与路径相同）时才设置图片。
 */
class FolderCoverCallback implements ImageLoadCallback {
	final FolderAdapter adapter;

	FolderCoverCallback(FolderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		// A null view, a null bitmap, a missing parameter or a tag mismatch leaves the view
		// unchanged.
		if (imageView != null && bitmap != null && params.length > 0
				&& params[0] != null && params[0].equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
