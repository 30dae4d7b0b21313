/*
 * Background task that sends the same member-removal request as DeleteGroupMemberTask but is built
 * from the activity directly.
 */
package com.example.yjzh.group;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class RemoveGroupMemberTask implements Runnable {
    private final GroupInformationActivity activity;

    RemoveGroupMemberTask(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url = "Chat/DoGroupUserDeledate?" +
                    "gid=" + GroupInformationActivity.currentGroup.getUserId() +
                    "&uid=" + AccountStore.getCurrentAccount().getName();
            // The response is discarded, and any failure is only printed, so callers get no
            // outcome.
            ServerClient.fetchApiRaw(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
