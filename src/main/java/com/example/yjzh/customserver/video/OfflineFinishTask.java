/*
 * Finishes the single video chat activity; SignalMessageHandler posts it on the UI thread after a
 * 1320 segment.
 */
package com.example.yjzh.customserver.video;

class OfflineFinishTask implements Runnable {
    final SignalMessageHandler handler;

    OfflineFinishTask(SignalMessageHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
