/*
 * UI-thread step that reloads the group main screen's list from the group cache.
 */
package com.example.yjzh.group;

class RefreshGroupListTask implements Runnable {
    private final GroupListRefreshCallback callback;

    RefreshGroupListTask(GroupListRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
               public void run() {
                   // The order matters: replace the data, then filter it, then bind, so the
                   // adapter sees the filtered list.
                   callback.activity.groups = GroupCache.getGroups();

                   callback.activity.filterGroups();
                   callback.activity.bindAdapter();
    }
}
