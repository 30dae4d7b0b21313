/*
 * Runnable whose run does nothing; it only stores the given activity.
 */
package com.example.yjzh.customserver.video;

class NoOpRunnable implements Runnable {
    final SingleVidoeChatActivity activity;

    NoOpRunnable(SingleVidoeChatActivity a) {
        activity = a;
    }

    @Override
    public void run() {
    }
}
