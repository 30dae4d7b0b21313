/*
 * Accepting sends command "0312" from the current account to the caller. It then sets the static
 * flag that makes the one-to-one chat activity finish on its next resume, and closes the request
 * screen.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

/**
 * 接受电话
 */
class SingleDealAcceptListener implements View.OnClickListener
{
    final SingleDealVideoRequestActivity activity;
	SingleDealAcceptListener(SingleDealVideoRequestActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		PushService.sendVideoCommand("0312", AccountStore.getCurrentAccount()
				.getName(), SingleDealVideoRequestActivity.caller.getName(), "");
		SingleVidoeChatActivity.finishOnResume = true;
		activity.finish();
	}

}
