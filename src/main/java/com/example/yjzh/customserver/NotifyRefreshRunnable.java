/*
 * Tells the shared CustomServiceList.listener, when one is registered, that the sessions changed;
 * posted to the UI thread after a sync.
 */
package com.example.yjzh.customserver;

class NotifyRefreshRunnable implements Runnable {
    final SyncMessagesTask parent;

    NotifyRefreshRunnable(SyncMessagesTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (CustomServiceList.listener != null) {
            CustomServiceList.listener.onChanged();
        }
    }
}
