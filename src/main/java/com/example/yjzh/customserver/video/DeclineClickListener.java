/*
 * Declines a group video request: sends command 0412 from the current account with the activity's
 * group id and the joined member ids, then sets MultVidoeChatActivity.callEnded and closes the
 * activity.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

class DeclineClickListener implements View.OnClickListener {
    final MultDealVideoRequestActivity activity;

    DeclineClickListener(MultDealVideoRequestActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        PushService.sendMultiVideoCommand("0412",
                AccountStore.getCurrentAccount().getUserId(), "", activity.groupId, "",
                MultVidoeChatActivity.joinMemberIds(), "");

        MultVidoeChatActivity.callEnded = true;
        activity.finish();
    }
}
