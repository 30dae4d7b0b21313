/*
 * Opens GalleryActivity for one grid cell, passing that cell's position and isLook set to true.
 * The position is fixed when the adapter binds the cell.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.yjzh.personal.photo.GalleryActivity;
import com.example.yjzh.personal.photo.SelectedPhotos;

// 相片网格单个项目点击事件
class PhotoGridItemClickListener implements View.OnClickListener 
{
	final FriendPhotoGridAdapter adapter;
	
	private final int position;
	
	PhotoGridItemClickListener(FriendPhotoGridAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// 查看大图
			if (!TextUtils.isEmpty(SelectedPhotos.selectedItems.get(position).path)) 
			{
				Intent intent = new Intent(adapter.owner, GalleryActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("isLook", true);
				adapter.owner.startActivity(intent);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
