/*
 * Applies a newly added message to the open chat on the UI thread. Sessions for another peer or
 * the other chat kind are dropped. For the open chat, it marks the peer's messages read, zeros the
 * unread count, takes the session title, then rebuilds the list and moves it to the end.
 */
package com.example.yjzh.customserver;

class HistoryLoadResult implements Runnable {
    final ListDetailCallback callback;
    private final ChatSession history;
    private final CustomServiceMessage message;

    HistoryLoadResult(ListDetailCallback callback, ChatSession history, CustomServiceMessage message) {
        this.callback = callback;
        this.history = history;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if(history == null || !history.matches(callback.detail.userId, callback.detail.isGroupChat)) {
                return;
            }

            callback.detail.messageStore.markRead(new StringBuilder(String.valueOf(callback.detail.userId)).toString());
            history.setUnreadCount(0);
            callback.detail.toNickName = history.getTitle();
            callback.detail.titleText.setText(history.getTitle());
            if(CustomServiceListDetail.intercomMode) {
                // Type 3 is the type the voice handlers give recorded audio. Only such messages
                // reach addIntercomMessage, and only in intercomMode.
                if(message.getMessageType() == 3) {
                    callback.detail.addIntercomMessage(message);
                }
            }

            callback.detail.rebuildAdapter();
            callback.detail.messageList.setSelection(callback.detail.messages.size());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
