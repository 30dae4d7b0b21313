/*
 * Runnable that opens the multi-party video chat screen for one id from PushService.context, on
 * the receiving side.
 */
package com.example.yjzh.push;

import android.content.Intent;

import com.example.yjzh.customserver.video.MultVidoeChatActivity;

class MultVideoChatLauncher implements Runnable {
	private final String multId;
	
	MultVideoChatLauncher(String multId) {
		this.multId = multId;
	}
	
	
	public void run() {
		Intent in = new Intent(PushService.context,
				MultVidoeChatActivity.class);
		// NEW_TASK lets startActivity run from a context that is not an activity; NO_USER_ACTION
		// suppresses the user-leave hint.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		in.putExtra("isSendVideo", false);
		in.putExtra("multID", multId);
		PushService.context.startActivity(in);
	}
}
