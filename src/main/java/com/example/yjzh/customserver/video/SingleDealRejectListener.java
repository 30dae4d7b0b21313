/*
 * Rejects the incoming call by sending command "0311" from the current account to the caller and
 * closing the request screen. Unlike the hang-up button, it leaves voiceSwitchRequested unset.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

/**
 * 拒绝电话
 */
class SingleDealRejectListener implements View.OnClickListener
{
    final SingleDealVideoRequestActivity activity;
	SingleDealRejectListener(SingleDealVideoRequestActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		PushService.sendVideoCommand("0311", AccountStore.getCurrentAccount().getName(), SingleDealVideoRequestActivity.caller.getName(), "");
		activity.finish();

	}

}
