/*
 * When ImageUtils reports an avatar url for an application row and that url is cached for the
 * user's email, it stores the url as the remark, tags the view and loads it through the holder's
 * PhotoLoader; the other callbacks do nothing.
 */
package com.example.yjzh.friend.apply;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class FriendNewAvatarCallback implements ImageLoadCallback {

	final FriendNewItemHolder holder;

	FriendNewAvatarCallback(FriendNewItemHolder friendNewItemHolder) {
		this.holder = friendNewItemHolder;
	}

	@Override
	public void displayImage(ImageView view, String url) {
		try {
			if (ImageUtils.isCached(holder.user.getEmail(), url)) {
				holder.user.setRemark(url);
				view.setTag(url);
				holder.imageLoader.loadPhoto(view, "", url, holder.photoCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showFallbackImage(ImageView view, String url) {

	}

	@Override
	public void onImageFailed(String url) {

	}

	@Override
	public void downloadImage(String url) {

	}

	@Override
	public void loadImageInto(String imageAddr, ImageView targetImageView) {

	}
}
