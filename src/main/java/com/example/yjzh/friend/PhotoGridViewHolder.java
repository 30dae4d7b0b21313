/*
 * Keeps the image and delete-badge views of one grid cell so that getView avoids findViewById when
 * a cell is reused.
 */
package com.example.yjzh.friend;

import android.widget.ImageView;

public class PhotoGridViewHolder
{
	final FriendPhotoGridAdapter adapter;
	
	public PhotoGridViewHolder(FriendPhotoGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public ImageView image;
	
	public ImageView deleteButton;
}
