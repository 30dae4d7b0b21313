package com.example.yjzh.customserver.video;

import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

class HangupClickListener2 implements View.OnClickListener {

    final MultVidoeChatActivity activity;

    HangupClickListener2(MultVidoeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Others are told with 0413 before the local call closes. If sending throws,
            // the error is logged and the local call still closes.
            PushService.sendMultiVideoCommand("0413", AccountStore.getCurrentAccount().getName(), "", activity.multId, "", MultVidoeChatActivity.joinMemberIds(), MultVidoeChatActivity.roomId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.closeCall();
        }
    }
}
