/*
 * Sets a loaded bitmap only when the view's tag still equals the file name passed as the first
 * extra parameter, so a retagged view does not show a stale image.
 */
package com.example.yjzh.personal;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PersonalMainImageListener implements com.example.yjzh.customserver.photo.ImageLoadCallback {
    final PersonalMainView owner;

	PersonalMainImageListener(PersonalMainView owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView != null && bitmap != null) {
			String param = (String) params[0];
			if (param != null && param.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
