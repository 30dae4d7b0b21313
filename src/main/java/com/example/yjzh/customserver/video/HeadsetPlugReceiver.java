/*
 * Reacts to wired-headset plug broadcasts by switching the multi-party chat activity's
 * speakerphone, so the loudspeaker is used only while no headset is attached.
 */
package com.example.yjzh.customserver.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 耳机插拔状态广播接收器
 */
class HeadsetPlugReceiver extends BroadcastReceiver
{
    final MultVidoeChatActivity activity;
	HeadsetPlugReceiver(MultVidoeChatActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			// Other actions are ignored. A missing "state" extra reads as -1 and falls to the
			// default branch, which leaves the speaker unchanged.
			if (TextUtils.equals(action, "android.intent.action.HEADSET_PLUG")) {
				int state = intent.getIntExtra("state", -1);
				switch (state) {
					case 0:// 拔出
						activity.audioManager.setSpeakerphoneOn(true);// 开启扬声器
						break;
					case 1:// 插入
						activity.audioManager.setSpeakerphoneOn(false);// 不开启扬声器
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}
