/*
 * Bitmap callback for a view holder. It sets a loaded bitmap only if the path in args[0] still
 * equals the view's tag, so a late load for a recycled cell is dropped.
 */
package com.example.yjzh.customserver.filerecord;

import android.graphics.Bitmap;
import android.widget.ImageView;

class HolderBitmapCallback implements com.example.yjzh.customserver.photo.ImageLoadCallback
{
	final FileRecordViewHolder holder;

	HolderBitmapCallback(FileRecordViewHolder val)
	{
		holder = val;
	}

	@Override
	public void onImageLoaded(ImageView imageview, Bitmap photo, Object... args) {
		try {
			if (imageview == null || photo == null) {
				return;
			}
			// 只在view仍显示同一路径时设置图片
			String imagePath = (String)args[0];
			// Example: a cell is tagged with path A, then rebound and tagged with path B; when the
			// load for A finishes, A does not equal B and nothing is drawn.
			if(imagePath!= null&&imagePath.equals((String) imageview.getTag())) {
				imageview.setImageBitmap(photo);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
