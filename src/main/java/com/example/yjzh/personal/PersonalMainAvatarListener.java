/*
 * Avatar callback for the main personal view whose only working step is displayImage. It records
 * the arriving file name as the user's remark and tags the avatar view with it. It then stores the
 * user as the current account and has the view's photo loader draw the file through imageListener.
 */
package com.example.yjzh.personal;

import android.widget.ImageView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.util.ImageLoadCallback;

class PersonalMainAvatarListener implements ImageLoadCallback {
    final PersonalMainView owner;

	PersonalMainAvatarListener(PersonalMainView owner) {
		this.owner = owner;
	}

	@Override
	public void downloadImage(String email) {
	}

	@Override
	public void displayImage(ImageView imageView, String fileName) {
		try {
			owner.user.setRemark(fileName);
			// The tag lets PersonalMainImageListener reject a bitmap meant for a different file.
			imageView.setTag(fileName);
			AccountStore.setCurrentAccount(owner.user);
			owner.imageLoader.loadPhoto(imageView, "", fileName,owner.imageListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onImageFailed(String fileName) {
	}

	@Override
	public void showFallbackImage(ImageView imageView, String fileName) {
	}

	@Override
	public void loadImageInto(String fileName, ImageView imageView) {
	}
}
