/*
 * Holds the image and media results for the message a row showed when the callback was made, and
 * loads each image into the row if it still shows that message.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageLoadCallback;

/**
 * Writes each load result back into the message that the holder showed when this callback was
 * made, then, while the row still shows it, loads the image through the holder's loader.
 */
class ItemMediaCallback implements ImageLoadCallback{
	final CollectionViewHolder holder;
	/**
	 * Captured at construction, so results stay tied to this message after the holder is rebound.
	 */
	final CustomServiceMessage message;

	ItemMediaCallback(CollectionViewHolder holder) {
		this.holder = holder;
		this.message = holder.message;
	}

	@Override
	public void displayImage(ImageView imageView, String url) {
		try {
			message.setThumbPath(url);
			// The result is saved first so a later bind can use it, and the view is touched only
			// while the row still shows this message.
			if (holder.message != message) {
				return;
			}
			// Setting the tag first lets ItemImageLoadCallback accept the bitmap for this URL.
			imageView.setTag(url);
			holder.imageLoader.loadPhoto(imageView, "", url, holder.imageLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void loadImageInto(String url, ImageView imageView) {
		try {
			message.setLocalUrl(url);
			if (holder.message != message) {
				return;
			}
			imageView.setTag(url);
			holder.imageLoader.loadPhoto(imageView, url, holder.imageLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showFallbackImage(ImageView imageView, String fallback) {
		try {
			message.setTitle(fallback);
			if (holder.message != message) {
				return;
			}
			imageView.setTag(fallback);
			holder.imageLoader.loadPhoto(imageView, "", fallback, holder.imageLoadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void downloadImage(String saved) {
		try {
			// An empty saved path marks the message failed (2). A path becomes its media id with
			// status 3. The adapter is notified either way so the row redraws with the new state.
			if(TextUtils.isEmpty(saved)){
				message.setStatus(2);
				holder.adapter.notifyDataSetChanged();
			}else{
				message.setMediaId(saved);
				message.setStatus(3);
				holder.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onImageFailed(String path) {
		try {
			// No redraw here. A stored path becomes the file tag, which the click listener opens
			// as a local file.
			if(TextUtils.isEmpty(path)){
				message.setStatus(2);
			}else{
				message.setFileTag(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
