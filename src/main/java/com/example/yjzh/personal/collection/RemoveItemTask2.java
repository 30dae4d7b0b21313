/*
 * Runs on the UI thread after a confirmed delete: it removes the stored index from the activity's
 * items and refreshes the list, so the index must still match that row.
 */
package com.example.yjzh.personal.collection;

class RemoveItemTask2 implements Runnable {

    final DeleteCollectionTask2 task;

    private final int position;

    RemoveItemTask2(DeleteCollectionTask2 runnable, int pos) {
        this.task = runnable;
        this.position = pos;
    }

    @Override
    public void run() {
        task.handler.host.activity.items.remove(this.position);
        task.handler.host.activity.refreshList();
    }
}
