/*
 * Click handler whose onClick does nothing; it only keeps the SingleVidoeChatActivity it was
 * given.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SingleVidoeChatActivity activity;

    NoOpClickListener(SingleVidoeChatActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
    }
}
