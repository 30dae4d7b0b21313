package com.example.yjzh.customserver;

/**
 * Posted through runOnUiThread so that the messages of the offline sync reach the list on the UI
 * thread.
 */
class ApplySyncedMessagesTask implements Runnable {
    final SyncMessagesTask task;

    ApplySyncedMessagesTask(SyncMessagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.applyMessages();
    }
}
