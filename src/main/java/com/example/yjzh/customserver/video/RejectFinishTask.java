/*
 * Finishes the single video chat activity; SignalMessageHandler posts it on the UI thread after a
 * 1312 segment.
 */
package com.example.yjzh.customserver.video;

class RejectFinishTask implements Runnable {
    final SignalMessageHandler handler;

    RejectFinishTask(SignalMessageHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
