/*
 * Opens DutyMainReceiveListActivity from the duty main screen on tap, with a bare intent carrying
 * no extras.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;

/**
 * 查看接收列表
 */
class OpenReceiveListListener implements View.OnClickListener {
    final DutyMainActivity activity;

    OpenReceiveListListener(DutyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DutyMainReceiveListActivity.class);
        activity.startActivity(intent);
    }
}
