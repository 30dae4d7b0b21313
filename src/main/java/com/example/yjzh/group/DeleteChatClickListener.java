/*
 * Clears the current group's chat immediately, with no confirmation and no server call. It deletes
 * the stored messages, empties the first matching in-memory session, and finishes with RESULT_OK.
 */
package com.example.yjzh.group;

import android.app.Activity;
import android.view.View;

class DeleteChatClickListener implements View.OnClickListener {
    private final GroupInformationActivity activity;

    DeleteChatClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // 删除消息记录
            activity.messageManager.deleteByFriend(GroupInformationActivity.currentGroup.getUserId(), true);

            // A session is found by the numeric group id in group mode, and the search stops at
            // the first match.
            int dataIndex = -1;
            for (int i = 0; i < activity.sessions.size(); i++) {
                if (activity.sessions.get(i).matches(Integer.valueOf(GroupInformationActivity.currentGroup.getUserId()), true)) {
                    dataIndex = i;
                    break;
                }
            }
            if (dataIndex >= 0) {
                activity.sessions.get(dataIndex).getMessages().clear();
            }


            // If an exception occurs earlier, for example a non-numeric group id, these steps are
            // skipped and the screen stays open.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
