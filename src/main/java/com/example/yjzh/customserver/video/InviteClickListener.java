/*
 * Invite-button listener that starts at most one InviteTask thread at a time. The activity's
 * isLoaded flag is set here and cleared by InviteTask, so taps while a task runs are ignored.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

// 创建发送邀请按钮监听器类
class InviteClickListener implements View.OnClickListener {
    final MultSelectMemberActivity activity;

    InviteClickListener(MultSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoaded == false) {
            activity.isLoaded = true;
            new Thread(new InviteTask(this)).start();

        }
    }
}
