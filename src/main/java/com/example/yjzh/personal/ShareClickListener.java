/*
 * Sends the app's fixed promotional text and download address as plain text through ACTION_SEND,
 * letting the user choose any app that handles it.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final PersonalMainView owner;

	ShareClickListener(PersonalMainView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();  
		intent.setAction(Intent.ACTION_SEND);  
		// EXTRA_TEXT is the only payload; setType text/plain decides which apps are offered.
		intent.putExtra(Intent.EXTRA_TEXT, "“撩聊吧”是一款校园联通用户专享的免流量互动交友平台，可以方便快捷地收发文字、语音、图片、视频、位置和文件，是校园聊天交友的专享互动神器!\n“撩聊吧”下载安装地址:\u00a0http://download.example ");  
		intent.setType("text/plain");  
		owner.context.startActivity(intent); 
	}
}
