/*
 * Click handler that sets the static MultVidoeChatActivity.callConnected flag to true and then
 * finishes the request activity.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

class CloseRequestClickListener implements View.OnClickListener {
    final MultDealVideoRequestActivity activity;

    CloseRequestClickListener(MultDealVideoRequestActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        MultVidoeChatActivity.callConnected = true;
        activity.finish();
    }
}
