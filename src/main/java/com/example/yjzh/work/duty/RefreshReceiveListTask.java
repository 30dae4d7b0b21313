/*
 * Redraws the receive list on the UI thread after LoadReceiveListTask has replaced receivedList.
 */
package com.example.yjzh.work.duty;

/**
 * 刷新列表
 */
class RefreshReceiveListTask implements Runnable {
    final LoadReceiveListTask loadTask;

    RefreshReceiveListTask(LoadReceiveListTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.updateAdapter();
    }
}
