/*
 * Runs on the UI thread after a group-list fetch reports back: calls
 * SessionListManager.removeInvalidGroups, then switches MainActivity's custom-service loading
 * state on. It has no try block, so a context that is not a MainActivity throws here.
 */
package com.example.yjzh.friend;

import com.example.yjzh.MainActivity;
import com.example.yjzh.customserver.SessionListManager;

class FriendMainUpdater implements Runnable {
    final FriendSyncStateCallback owner;

    FriendMainUpdater(FriendSyncStateCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        SessionListManager.removeInvalidGroups(this.owner.owner.context);
        ((MainActivity) this.owner.owner.context).setCustomServiceLoading(true);
    }
}
