/*
 * Runs when the clear-chat confirmation is accepted. It starts a background server request for the
 * current group and account, then deletes the group's local messages. It empties the matching
 * in-memory session and closes the screen with RESULT_OK. Cancelling does nothing.
 */
package com.example.yjzh.group;

import android.app.Activity;

import com.example.yjzh.customserver.ChatLoadListener;

class ClearChatConfirmListener implements ChatLoadListener {
    final ClearChatDialogClickListener clickListener;

    ClearChatConfirmListener(ClearChatDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        try {
            // The thread is not awaited, so the activity can finish before the request completes.
            new Thread(new DeleteGroupMemberTask(this)).start();

            // 删除消息记录
            clickListener.activity.messageManager.deleteByFriend(GroupInformationActivity.currentGroup.getUserId(),
                    true);

            // Only the first session matching the group id in group mode is cleared. If none
            // matches, dataIndex stays -1 and clearing is skipped.
            int dataIndex = -1;
            for (int i = 0; i < clickListener.activity.sessions.size(); i++) {
                if (clickListener.activity.sessions.get(i).matches(
                        Integer.valueOf(GroupInformationActivity.currentGroup.getUserId()), true)) {
                    dataIndex = i;
                    break;
                }
            }
            if (dataIndex >= 0) {
                clickListener.activity.sessions.get(dataIndex).getMessages().clear();
            }


            // A non-numeric group id makes Integer.valueOf throw first, so the screen then stays
            // open without a result.
            clickListener.activity.setResult(Activity.RESULT_OK);
            clickListener.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
    }
}
