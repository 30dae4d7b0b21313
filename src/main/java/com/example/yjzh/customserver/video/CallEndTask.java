/*
 * Runnable whose only effect is to close the call on the activity given at construction.
 */
package com.example.yjzh.customserver.video;

class CallEndTask implements Runnable {

    final MultVidoeChatActivity activity;

    CallEndTask(MultVidoeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeCall();
    }
}
