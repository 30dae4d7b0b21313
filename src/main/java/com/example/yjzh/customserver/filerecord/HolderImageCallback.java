package com.example.yjzh.customserver.filerecord;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageLoadCallback;

/**
 * Receives download results for a view holder. It writes them to the record that the holder
 * showed when this callback was made, and draws only while the cell still shows that record.
 */
class HolderImageCallback implements ImageLoadCallback {
	final FileRecordViewHolder holder;
	final CustomServiceMessage message;

	HolderImageCallback(FileRecordViewHolder val) {
		holder = val;
		message = val.message;
	}

	@Override
	public void downloadImage(String url) {		

	}

	@Override
	public void displayImage(ImageView imageview, String localFile) {
		try {
			// The downloaded thumbnail path is saved so later binds can load it from disk.
			message.setThumbPath(localFile);
			if (holder.message != message) {
				return;
			}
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
				message.setStatus(2);
			} else {
				message.setFileTag(localFile);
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
			message.setLocalUrl(localFile);
			if (holder.message != message) {
				return;
			}
			imageview.setTag(localFile);
			holder.imageLoader.loadPhoto(imageview, localFile, holder.bitmapCallback);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
