/*
 * Applies a loaded bitmap to an image view only while that view still wants the same URL.
 */
package com.example.yjzh.customserver.video;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SingleDealBitmapCallback implements com.example.yjzh.customserver.photo.ImageLoadCallback
{
        final SingleDealVideoRequestActivity activity;
	SingleDealBitmapCallback(SingleDealVideoRequestActivity activity){
		this.activity = activity;
	}
	/**
	 * 图片加载回调,仅当图片与控件标记一致时设置图片
	 */
	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, Object... args) {
		if (view != null && bitmap != null) {
			String url = (String) args[0];
			// args[0] is the URL that was loaded. SingleDealImageCallback.displayImage stores the
			// newest requested URL in the tag, so a slower earlier load is dropped.
			if (url != null && url.equals((String) view.getTag())) {
				view.setImageBitmap(bitmap);
			}
		}
	}

}
