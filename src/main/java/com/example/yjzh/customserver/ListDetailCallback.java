/*
 * Routes RefreshCallback events for the open chat. Name, message and status events are posted to
 * the UI thread as GroupNameUpdate, HistoryLoadResult and TypingStatusUpdate. Session removal and
 * onChanged run on whichever thread calls them.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.group.GroupCache;

class ListDetailCallback implements RefreshCallback {
    final CustomServiceListDetail detail;

    ListDetailCallback(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSessionRemoved(String groupId) {
        try {
            if(detail.isGroupChat) {
                // Loads groupInfo if nothing has yet, then closes the screen only when the removed
                // id is this group's.
                if(detail.groupInfo == null) {
                    detail.groupInfo = GroupCache.findGroupById(String.valueOf(detail.userId));
                }

                if(detail.groupInfo.getUserId().equals(groupId)) {
                    detail.saveAndExit(false);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNameChanged(String name) {
        detail.runOnUiThread(new GroupNameUpdate(this));
    }

    @Override
    public void onMessageAdded(ChatSession history, CustomServiceMessage message) {
        detail.runOnUiThread(new HistoryLoadResult(this, history, message));
    }

    @Override
    public void onChanged() {
        try {
            detail.loadConversation(true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusUpdate(int id, String status) {
        detail.runOnUiThread(new TypingStatusUpdate(this, id, status));
    }
}
