/*
 * Puts a loaded bitmap into a list row's image only if that view still shows the same image path.
 */
package com.example.yjzh.group.assistant;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ItemImageLoadCallback implements com.example.yjzh.customserver.photo.ImageLoadCallback {

	final ListItemViewHolder holder;

	ItemImageLoadCallback(ListItemViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView == null || bitmap == null) {
			return;
		}
		try {
			// params[0] must be the path that was requested. An empty params array throws, and the
			// exception is caught.
			String tag = (String) params[0];
			// Recycled rows carry a new tag, so a late bitmap for an old row is discarded.
			if (tag != null && tag.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
