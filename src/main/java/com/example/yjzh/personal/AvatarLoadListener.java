/*
 * Image callback for the profile-settings screen whose only working step is displayImage. Once the
 * avatar file is cached for the account's email, it records the file name as the account's remark,
 * tags the view with it, stores the account as current and has the activity's photo loader draw
 * it. All other callback methods do nothing.
 */
package com.example.yjzh.personal;

import android.widget.ImageView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class AvatarLoadListener implements ImageLoadCallback {
    final PersonalInformationSetting activity;

	AvatarLoadListener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void downloadImage(String email) {
	}

	@Override
	public void displayImage(ImageView imageView, String fileName) {
		try {
			// If the file is not cached yet, nothing changes and the view keeps what it showed.
			if (ImageUtils.isCached(activity.account.getEmail(), fileName)) {
				activity.account.setRemark(fileName);
				imageView.setTag(fileName);
				// Storing the account makes the new remark visible to code that reads
				// AccountStore.getCurrentAccount().
				AccountStore.setCurrentAccount(activity.account);
				activity.photoLoader.loadPhoto(imageView, "", fileName, activity.photoLoadCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
