package com.example.yjzh.personal.clouddisk;

import android.widget.ImageView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageLoadCallback;

/**
 * Location image callback for the message that the holder showed when it was made. Only
 * displayImage acts; the other callbacks do nothing.
 */
class LocationImageCallback implements ImageLoadCallback{
	final CollectionViewHolder holder;
	final CustomServiceMessage message;

	LocationImageCallback(CollectionViewHolder holder) {
		this.holder = holder;
		this.message = holder.message;
	}

	@Override
	public void displayImage(ImageView imageView, String url) {
		try {
			// Stores the URL in the address, so the next bind loads it straight from the image
			// loader.
			message.setAddress(url);
			if (holder.message != message) {
				return;
			}
			imageView.setTag(url);
			holder.imageLoader.loadPhoto(imageView, "", url, holder.imageLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void loadImageInto(String path, ImageView imageView) {
		
	}
	@Override
	public void showFallbackImage(ImageView imageView, String path) {
		
	}
	@Override
	public void downloadImage(String path) {
		
	}
	@Override
	public void onImageFailed(String path) {
		
	}
}
