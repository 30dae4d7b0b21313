/*
 * Runnable that opens the one-to-one video chat screen on the receiving side.
 */
package com.example.yjzh.push;

import android.content.Intent;

import com.example.yjzh.customserver.video.SingleDealVideoRequestActivity;
import com.example.yjzh.customserver.video.SingleVidoeChatActivity;

class VideoChatLauncher implements Runnable {

	public void run() {
		Intent in = new Intent(PushService.context,
				SingleVidoeChatActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		in.putExtra("isSendVideo", false);
		// SingleDealVideoRequestActivity.caller must be set before run, since its name becomes the
		// target user id.
		in.putExtra("toUserId", SingleDealVideoRequestActivity.caller.getName());
		PushService.context.startActivity(in);
	}
}
