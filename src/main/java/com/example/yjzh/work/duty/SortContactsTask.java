/*
 * Sorts allMembers in place with the activity's nameComparator, then shows it; LoadContactsTask
 * posts this task to the UI thread.
 */
package com.example.yjzh.work.duty;

import java.util.Collections;

/**
 * 加载完成后排序并显示
 */
class SortContactsTask implements Runnable {
    final LoadContactsTask loadTask;

    SortContactsTask(LoadContactsTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        Collections.sort(loadTask.activity.allMembers, loadTask.activity.nameComparator);
        DutySelectMembersListActivity.showMembers(loadTask.activity, loadTask.activity.allMembers);
    }
}
