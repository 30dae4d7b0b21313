/*
 * Answers the confirm dialog: confirming starts LoadChatRecordTask on a new thread, and cancelling
 * does nothing.
 */
package com.example.yjzh.customserver;

class PopupActionCallback implements ChatLoadListener {
    final ShowPopupClickListener click;

    PopupActionCallback(ShowPopupClickListener click) {
        this.click = click;
    }

    @Override
    public void onConfirm() {
        new Thread(new LoadChatRecordTask(this)).start();
    }

    @Override
    public void onCancel() {
    }
}
