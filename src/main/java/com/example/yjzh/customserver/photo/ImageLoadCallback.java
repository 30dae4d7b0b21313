package com.example.yjzh.customserver.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 位图异步加载回调接口
 */
public interface ImageLoadCallback
{
	/**
	 * 装载图片成功
	 * 
	 * @param imageView
	 * @param bitmap
	 * @param ids
	 */
	void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... ids);
}
