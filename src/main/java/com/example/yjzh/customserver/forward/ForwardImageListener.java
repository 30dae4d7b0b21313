package com.example.yjzh.customserver.forward;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class ForwardImageListener implements ImageLoadCallback
{
	final ForwardViewHolder owner;
	
	ForwardImageListener(ForwardViewHolder paramForwardViewHolder){this.owner = paramForwardViewHolder;}
	
	@Override
	public void downloadImage(String paramString){}
	
	@Override
	public void displayImage(ImageView paramImageView,String paramString)
	{
		try
		{
			// The url is kept on the item so a later bind can take the avatarUrl branch in
			// bindItem; the cache check drops a url loaded for an item the row showed before.
			if (ImageUtils.isCached(this.owner.item.getPhotoUrl(), paramString))
			{
				this.owner.item.setAvatarUrl(paramString);
				// The tag is set before the load, as in bindItem, for the stale-bitmap check.
				paramImageView.setTag(paramString);
				this.owner.photoLoader.loadPhoto(paramImageView, "", paramString, this.owner.bitmapCallback);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	public void onImageFailed(String paramString){}
	
	@Override
	public void showFallbackImage(ImageView paramImageView, String paramString){}
	
	@Override
	public void loadImageInto(String paramString,ImageView paramImageView){}
}
