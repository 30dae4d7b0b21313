package com.example.yjzh.customserver.filerecord;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;

/**
 * Receives download results for a view holder. It writes them to the holder's current message,
 * which changes when the cell is rebound.
 */
class HolderImageCallback implements ImageLoadCallback {
	final FileRecordViewHolder holder;

	HolderImageCallback(FileRecordViewHolder val) {
		holder = val;
	}

	@Override
	public void downloadImage(String url) {		

	}

	@Override
	public void displayImage(ImageView imageview, String localFile) {
		try {
			// The downloaded thumbnail path is saved so later binds can load it from disk.
			holder.message.setThumbPath(localFile);

			imageview.setTag(localFile);
			holder.imageLoader.loadPhoto(imageview, "", localFile, holder.bitmapCallback);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onImageFailed(String localFile) {
		try {
			// An empty path marks status 2. Any other path is kept as the file tag.
			if (TextUtils.isEmpty(localFile)) {
				holder.message.setStatus(2);
			} else {
				holder.message.setFileTag(localFile);
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void showFallbackImage(ImageView imageview, String remoteUrl) {
		
	}

	@Override
	public void loadImageInto(String localFile, ImageView imageview) {
		try {
			// The video path is stored so later binds take the local branch.
			holder.message.setLocalUrl(localFile);

			imageview.setTag(localFile);
			holder.imageLoader.loadPhoto(imageview, localFile, holder.bitmapCallback);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
