/*
 * Runs on the UI thread when a group is gone. It drops the group from GroupCache, refreshes
 * friends and removes the first session for which matches(id, true) holds. It then stores the list
 * and posts RemoveSessionCallback to update the adapter and notify the listener.
 */
package com.example.yjzh.customserver;

import android.app.Activity;

import com.example.yjzh.MainActivity;
import com.example.yjzh.group.GroupCache;

class RemoveGroupSessionTask implements Runnable {
    final CustomServiceMessageListener parent;
    private final String groupId;

    RemoveGroupSessionTask(CustomServiceMessageListener parent, String groupId) {
        this.parent = parent;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        GroupCache.removeGroupById(groupId);
        ((MainActivity) parent.list.context).refreshFriends();
        // index ends at -1 when no session matches; in that case nothing is removed, stored or
        // notified, though the cache and friends were already updated.
        int index = 0;
        while (true) {
            if (index >= parent.list.sessions.size()) {
                index = -1;
                break;
            } else if (((ChatSession) parent.list.sessions.get(index)).matches(Integer.valueOf(groupId).intValue(), true)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            parent.list.sessions.remove(index);
            SessionListManager.setSessions(parent.list.sessions);
            ((Activity) parent.list.context).runOnUiThread(new RemoveSessionCallback(this, groupId));
        }
    }
}
