/*
 * Closes the FriendNewActivity it was built with whenever the clicked view is tapped, by calling
 * its finish method.
 */
package com.example.yjzh.friend;

import android.view.View;

/** 类功能描述：关闭
*/
class FinishClickListener2 implements View.OnClickListener {

	final FriendNewActivity activity;

	FinishClickListener2(FriendNewActivity friendNewActivity) {
		this.activity = friendNewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
