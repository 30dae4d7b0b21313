/*
 * Message 1 makes the owner's photoAdapter redraw its cells; any other what value does nothing
 * here before the base handleMessage call.
 */
package com.example.yjzh.friend;

import android.os.Handler;
import android.os.Message;

// 相册刷新消息监听
class FriendPhotoGridHandler extends Handler
{
	final FriendPhotoGridAdapter adapter;
	
	FriendPhotoGridHandler(FriendPhotoGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case 1:
			// 刷新数据
			adapter.owner.photoAdapter.notifyDataSetChanged();
			break;
		}
		
		super.handleMessage(msg);
	}
}
