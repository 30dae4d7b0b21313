/*
 * Handles the hang-up button on the request screen. The voice-switch flag is set before finishing,
 * then command "0311" is sent from the current account to the caller.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

/**
 * 挂电话
 */
class SingleDealHangupListener implements View.OnClickListener
{
    final SingleDealVideoRequestActivity activity;
	SingleDealHangupListener(SingleDealVideoRequestActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		//通知视频界面转换为语音
		SingleVidoeChatActivity.voiceSwitchRequested = true;
		activity.finish();
		PushService.sendVideoCommand("0311", AccountStore
				.getCurrentAccount().getName(), SingleDealVideoRequestActivity.caller.getName(), "");
	}

}
