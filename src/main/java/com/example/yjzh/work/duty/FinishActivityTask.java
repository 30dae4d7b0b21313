/*
 * Posted to the UI thread after a successful annotation submit; finishes the detail activity
 * reached through the task's parent listener.
 */
package com.example.yjzh.work.duty;

/**
 * 点击回复后，关闭界面
 */
class FinishActivityTask implements Runnable {
    final SubmitAnnotationTask task;

    FinishActivityTask(SubmitAnnotationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.parent.activity.finish();
    }
}
