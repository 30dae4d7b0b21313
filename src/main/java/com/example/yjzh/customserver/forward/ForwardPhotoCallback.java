package com.example.yjzh.customserver.forward;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

/**
 * One instance serves every load started from a holder. The view's tag, not the holder, decides
 * whether a bitmap is stale.
 */
class ForwardPhotoCallback implements ImageLoadCallback
{
	final ForwardViewHolder owner;
	ForwardPhotoCallback(ForwardViewHolder paramForwardViewHolder){owner = paramForwardViewHolder;}
	@Override
	public void onImageLoaded(ImageView paramImageView,Bitmap paramBitmap,Object[] paramArrayOfObject)
	{
		if ((paramImageView != null) && (paramBitmap != null))
		{
			// Only apply the bitmap if the view still shows the same url it was requested for
			String s = (String)paramArrayOfObject[0];
			// A null requested url never matches, so that bitmap is dropped.
			if ((s != null) && (s.equals((String)paramImageView.getTag()))) {
				paramImageView.setImageBitmap(paramBitmap);
			}
		}
	}
}
