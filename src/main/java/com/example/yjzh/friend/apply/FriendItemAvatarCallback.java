/*
 * Answers ImageUtils for a friend-list row whose avatar was not yet cached. When the image at the
 * given url is cached for the user's email key, it records the url as the user's remark, tags the
 * view with it and loads it through the holder's PhotoLoader.
 */
package com.example.yjzh.friend.apply;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class FriendItemAvatarCallback implements ImageLoadCallback {

	final FriendItemHolder holder;

	FriendItemAvatarCallback(FriendItemHolder friendItemHolder) {
		this.holder = friendItemHolder;
	}

	@SuppressWarnings("static-access")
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
		// Same steps as displayImage, so a fallback result is handled like a normal one.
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
	public void onImageFailed(String url) {

	}

	@Override
	public void downloadImage(String url) {

	}

	@Override
	public void loadImageInto(String imageAddr, ImageView targetImageView) {

	}
}
