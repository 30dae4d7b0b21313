package com.example.yjzh.personal.collection;

import com.example.yjzh.customserver.CustomServiceMessage;

/**
 * Removes a deleted item from the shown results and from the shared full list, on the UI thread.
 */
class RemoveItemTask implements Runnable {

    final DeleteCollectionTask task;
    private final CustomServiceMessage item;

    RemoveItemTask(DeleteCollectionTask task1, CustomServiceMessage m) {
        this.task = task1;
        item = m;
    }

    @Override
    public void run() {
        // Removes by object from both lists, so it holds even if filteredItems has changed since
        // the long press.
        task.handler.parent.activity.filteredItems.remove(item);
        CollectionSearchActivity.allItems.remove(item);
        task.handler.parent.activity.notifyAdapter();
    }
}
