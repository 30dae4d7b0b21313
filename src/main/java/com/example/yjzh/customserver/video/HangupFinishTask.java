/*
 * Finishes the single video chat activity; SignalMessageHandler posts it with runOnUiThread when a
 * 1313 segment arrives.
 */
package com.example.yjzh.customserver.video;

class HangupFinishTask implements Runnable {
    final SignalMessageHandler handler;

    HangupFinishTask(SignalMessageHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
