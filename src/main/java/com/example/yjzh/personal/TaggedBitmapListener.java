/*
 * Draws a loaded bitmap only when the view's tag still equals the file name given as the first
 * parameter, so a view retagged for another file keeps its image.
 */
package com.example.yjzh.personal;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class TaggedBitmapListener implements ImageLoadCallback {
    final PersonalInformationSetting activity;

	TaggedBitmapListener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView != null && bitmap != null) {
			// Callers must pass the file name as the first extra parameter.
			String param = (String) params[0];
			if (param != null && param.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
