/*
 * Runs on the UI thread after a successful friend application and marks the row's confirm button
 * as added, disabled and gray, but only while the holder still shows the user the request was for.
 */
package com.example.yjzh.friend.apply;

import com.taihe.school.im.R;

class ApplyFriendSuccessTask implements Runnable {

    final ApplyFriendTask task;

    ApplyFriendSuccessTask(ApplyFriendTask applyFriendTask) {
        this.task = applyFriendTask;
    }

    @Override
    public void run() {
        try {
            // A row rebound meanwhile shows another user and keeps its own button.
            if (task.click.holder.user != task.user) {
                return;
            }
            task.click.holder.confirmButton.setText("已添加");
            task.click.holder.confirmButton.setEnabled(false);
            task.click.holder.confirmButton.setTextColor(task.click.holder.context.getResources().getColor(R.color.detail_gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
