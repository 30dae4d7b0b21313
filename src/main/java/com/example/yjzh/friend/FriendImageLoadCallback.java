/*
 * Puts a loaded bitmap into its ImageView only when the view's tag still equals the url passed as
 * the first extra.
 */
package com.example.yjzh.friend;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

// 图片加载回调
class FriendImageLoadCallback implements ImageLoadCallback
{
	final FriendPersinalInformation owner;
	
	FriendImageLoadCallback(FriendPersinalInformation owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... extras) 
	{
		if(null == imageView || null== bitmap)
			return;
		
		String imageURL = (String)extras[0];
		// A reused view now tagged for another url is left alone, so a late load cannot show the
		// wrong picture.
		if(null==imageURL || !imageURL.equals((String)imageView.getTag()))
			return;
		
		imageView.setImageBitmap(bitmap);
	}
}
