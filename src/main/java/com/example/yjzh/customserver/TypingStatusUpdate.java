/*
 * Shows the peer's typing or talking status in the title of a one-to-one chat, on the UI thread.
 * Statuses from other users and all group-chat statuses are ignored.
 */
package com.example.yjzh.customserver;

class TypingStatusUpdate implements Runnable {
    final ListDetailCallback callback;
    private final int status;
    private final String statusText;

    TypingStatusUpdate(ListDetailCallback callback, int status, String statusText) {
        this.callback = callback;
        this.status = status;
        this.statusText = statusText;
    }

    @Override
    public void run() {
        try {
            if(!callback.detail.isGroupChat && status == callback.detail.userId) {
                // Zeroing scrollState restarts the three-tick count. refreshTask runs only when
                // scrolling is false, so a status that arrives while scrolling is true just resets
                // the count.
                callback.detail.scrollState = 0;
                if("0001".equals(statusText)) {
                    callback.detail.titleText.setText("对方正在输入..");
                }
                else if("0002".equals(statusText)) {
                    callback.detail.titleText.setText("对方正在讲话..");
                }

                if(!callback.detail.scrolling) {
                    callback.detail.refreshTask.run();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
