/*
 * Runnable whose run does nothing; it only holds a reference to the activity.
 */
package com.example.yjzh.customserver.video;

class EmptyTask implements Runnable {
    final MultVidoeChatActivity activity;

    EmptyTask(MultVidoeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
