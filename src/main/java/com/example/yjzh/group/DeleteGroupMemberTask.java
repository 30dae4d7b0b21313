/*
 * Background task that sends one server request carrying the current group id and the current
 * account name.
 */
package com.example.yjzh.group;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class DeleteGroupMemberTask implements Runnable {
    private final ClearChatConfirmListener confirmListener;

    DeleteGroupMemberTask(ClearChatConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        try {
            // For group 42 and account name u1, the URL is Chat/DoGroupUserDeledate?gid=42&uid=u1.
            String url = "Chat/DoGroupUserDeledate?" +
                    "gid=" + GroupInformationActivity.currentGroup.getUserId() +
                    "&uid=" + AccountStore.getCurrentAccount().getName();
            // The response is ignored, and failures are only printed.
            ServerClient.fetchApiRaw(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
