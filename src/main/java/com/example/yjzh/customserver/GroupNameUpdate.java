/*
 * Rereads a group chat's name from GroupCache on the UI thread. If the group is no longer in the
 * cache, the screen closes with saveAndExit(false). Otherwise the name becomes both the title and
 * toNickName. One-to-one chats are left as they are.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.group.GroupCache;

class GroupNameUpdate implements Runnable {
    final ListDetailCallback callback;

    GroupNameUpdate(ListDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if(callback.detail.isGroupChat) {
                callback.detail.groupInfo = GroupCache.findGroupById(String.valueOf(callback.detail.userId));
                if(callback.detail.groupInfo == null) {
                    callback.detail.saveAndExit(false);
                }
                else {
                    // TypingIndicatorTicker restores the title from toNickName, so the two must
                    // change together.
                    callback.detail.toNickName = callback.detail.groupInfo.getName();
                    callback.detail.titleText.setText(callback.detail.groupInfo.getName());
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
