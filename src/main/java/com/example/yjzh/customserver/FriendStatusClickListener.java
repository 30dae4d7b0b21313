/*
 * Each click starts a new thread running FriendStatusRequest, keeping the network call off the UI
 * thread; repeated clicks send repeated requests.
 */
package com.example.yjzh.customserver;

import android.view.View;

class FriendStatusClickListener implements View.OnClickListener {
    final CustomServiceListDetail detail;

    FriendStatusClickListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        new Thread(new FriendStatusRequest(this)).start();
    }
}
