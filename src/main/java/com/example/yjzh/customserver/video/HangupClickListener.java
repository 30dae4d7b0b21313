package com.example.yjzh.customserver.video;

import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

class HangupClickListener implements View.OnClickListener {
    final HangupButtonBinder binder;

    HangupClickListener(HangupButtonBinder b) {
        binder = b;
    }

    @Override
    public void onClick(View v) {
        try {
            // Command "0313" goes from the current account to toUserId before closing. If sending
            // throws, the error is logged and the activity still finishes.
            PushService.sendVideoCommand("0313", AccountStore.getCurrentAccount().getUserId(), binder.activity.toUserId, "");
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            binder.activity.finish();
        }
    }
}
