/*
 * Image-loading callback for the request screen; only displayImage does work, and the other
 * methods are empty.
 */
package com.example.yjzh.customserver.video;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;

/**
 * 图片加载回调器 用户设定下图片加载的回调<br/>
 */
class SingleDealImageCallback implements ImageLoadCallback
{
    final SingleDealVideoRequestActivity activity;
	SingleDealImageCallback(SingleDealVideoRequestActivity activity){
		this.activity = activity;
	}
	@Override
	public void displayImage(ImageView view, String url) {
		try {
			// The tag is set before loading so the bitmap callback can check that the finished
			// load is still the URL this view wants.
			view.setTag(url);
			activity.imageLoader.loadPhoto(view, "", url, activity.headLoadCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void downloadImage(String url) {

	}

	@Override
	public void loadImageInto(String url, ImageView view) {

	}

	@Override
	public void onImageFailed(String url) {

	}

	@Override
	public void showFallbackImage(ImageView view, String url) {

	}

}
