/*
 * Implements ImageLoadCallback with only displayImage doing work; the other callbacks are empty.
 * displayImage asks ImageUtils whether the displayed user's image is cached, and only then stores
 * the url as the remark and passes the view to the owner's photoLoader.
 */
package com.example.yjzh.friend;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

// 好友头像加载回调
class FriendAvatarLoadListener implements ImageLoadCallback
{
	final FriendPersinalInformation owner;
	
	FriendAvatarLoadListener(FriendPersinalInformation owner)
	{
		this.owner = owner;
	}

	@Override
	public void loadImageInto(String normalUrl, ImageView image)
	{

	}

	@Override
	public void downloadImage(String url)
	{

	}

	@Override
	public void displayImage(ImageView image, String url)
	{
		try 
		{
			// 加载头像
			if (ImageUtils.isCached(FriendPersinalInformation.displayedUser.getEmail(), url)) 
			{
				FriendPersinalInformation.displayedUser.setRemark(url);
				
				// Tagging the view with the url lets a load callback, as FriendImageLoadCallback
				// does, check that the bitmap still belongs to this view.
				image.setTag(url);
				owner.photoLoader.loadPhoto(image, "", url, owner.photoLoaderListener);
			}

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onImageFailed(String url)
	{

	}

	@Override
	public void showFallbackImage(ImageView image, String defaultImageId)
	{

	}
}
