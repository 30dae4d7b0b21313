/*
 * Tears down the multi-party chat in a fixed order. It marks the activity destroyed, drops
 * keep-screen-on, restores the speakerphone, unregisters the headset receiver and push listener,
 * releases media, then finishes.
 */
package com.example.yjzh.customserver.video;

import android.view.WindowManager;

import com.example.yjzh.push.PushService;
import com.example.yjzh.util.SpeakerphoneUtils;

/**
 * 清理资源,关闭activity
 *
 */
class MultVideoExitTask implements Runnable
{
    final MultVidoeChatActivity activity;
	MultVideoExitTask(MultVidoeChatActivity activity){
		this.activity = activity;
	}
	public void run() {
		// All steps share one try, so an exception in any step skips every later one, including
		// finish().
		try {
			activity.destroyed = true;
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			SpeakerphoneUtils.restoreSpeakerphone(activity);
			activity.unregisterReceiver(activity.headsetReceiver);
			PushService.removeListener(activity.pushListener);
			activity.releaseResources();
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
