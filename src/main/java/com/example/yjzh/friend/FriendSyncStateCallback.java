/*
 * Listener passed to GroupCache.fetchGroupList by FriendListView.refresh; whatever the success
 * value, it posts FriendMainUpdater to the UI thread, so group sessions are cleaned and the
 * loading state set even after a failed fetch.
 */
package com.example.yjzh.friend;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.group.GroupStateListener;

class FriendSyncStateCallback implements GroupStateListener {
    final FriendListView owner;

    FriendSyncStateCallback(FriendListView view) {
        this.owner = view;
    }

    @Override
    public void onChanged(boolean success) {
        try {
            ((BaseActivity) owner.context).runOnUiThread(new FriendMainUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
