/*
 * Puts a loaded bitmap on a search row's avatar only when params[0], the key requested, still
 * matches the view's tag; null views, bitmaps or keys are ignored, so a rebound row keeps its own
 * image.
 */
package com.example.yjzh.friend.apply;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class FriendSearchPhotoCallback implements ImageLoadCallback {

	final FriendSearchItemHolder holder;

	FriendSearchPhotoCallback(FriendSearchItemHolder friendSearchItemHolder) {
		this.holder = friendSearchItemHolder;
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, Object... params) {
		// 成功，查看ImageView的tag是否仍然是需要获取图片的名字。
		// 如果ImageView被重用于显示另外的联系人，那么新联系人的名字
		// 必然跟需要获取图片的名字不一致
		if ((view != null) && (bitmap != null)) {
			String name = (String) params[0];
			if ((name != null) && name.equals((String) view.getTag())) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
