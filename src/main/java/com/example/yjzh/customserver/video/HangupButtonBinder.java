/*
 * Runnable that wires the chat activity's close button to a HangupClickListener, which sends 0313
 * and finishes the activity.
 */
package com.example.yjzh.customserver.video;

class HangupButtonBinder implements Runnable {
    final SingleVidoeChatActivity activity;

    HangupButtonBinder(SingleVidoeChatActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.closeButton.setOnClickListener(new HangupClickListener(this));
    }
}
