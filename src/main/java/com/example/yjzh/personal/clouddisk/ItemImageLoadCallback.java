/*
 * Draws a loaded bitmap only if the first extra argument, the URL the load was for, equals the
 * view's current tag. Holders set the tag before each load and clear it for placeholders, so a
 * recycled row ignores results that arrive late.
 */
package com.example.yjzh.personal.clouddisk;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class ItemImageLoadCallback implements ImageLoadCallback{
	final CollectionViewHolder holder;

	ItemImageLoadCallback(CollectionViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... obj) {
		if (imageView != null && bitmap != null) {
			try {
				// Loads started without an extra argument make this line throw, and the exception
				// is only logged.
				String imgUrl = (String) obj[0];
				// If URL does not match, it was loaded for another view
				if (imgUrl != null && imgUrl.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
