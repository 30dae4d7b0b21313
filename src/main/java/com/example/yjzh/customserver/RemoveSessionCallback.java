/*
 * Last step of a group removal: refreshes the list's adapter and tells CustomServiceList.listener,
 * if one is set, which group id was removed.
 */
package com.example.yjzh.customserver;

class RemoveSessionCallback implements Runnable {
    final RemoveGroupSessionTask parent;
    private final String groupId;

    RemoveSessionCallback(RemoveGroupSessionTask parent, String groupId) {
        this.parent = parent;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // parent.parent reaches the session list through the removal task and the message listener
        // that created it.
        parent.parent.list.updateAdapter();
        if (CustomServiceList.listener != null) {
            CustomServiceList.listener.onSessionRemoved(groupId);
        }
    }
}
