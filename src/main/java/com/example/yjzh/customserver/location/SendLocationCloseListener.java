/*
 * Click handler that finishes the SendLocation activity; it does not call sendResult, so nothing
 * is sent.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class SendLocationCloseListener implements View.OnClickListener {
    final SendLocation activity;
    
    SendLocationCloseListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
