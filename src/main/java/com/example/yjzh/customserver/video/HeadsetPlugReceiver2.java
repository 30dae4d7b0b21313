/*
 * Routes call audio when a wired headset is plugged in or removed, by switching the speakerphone
 * on the activity's AudioManager.
 */
package com.example.yjzh.customserver.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

class HeadsetPlugReceiver2 extends BroadcastReceiver {
    final SingleVidoeChatActivity activity;

    HeadsetPlugReceiver2(SingleVidoeChatActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (TextUtils.equals(intent.getAction(), AudioManager.ACTION_HEADSET_PLUG)) {
                // The broadcast's state extra is 0 when unplugged, which turns the speaker on, and
                // 1 when plugged, which turns it off so sound uses the headset; -1, the default
                // when the extra is absent, changes nothing.
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        activity.audioManager.setSpeakerphoneOn(true);
                        break;
                    case 1:
                        activity.audioManager.setSpeakerphoneOn(false);
                        break;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
