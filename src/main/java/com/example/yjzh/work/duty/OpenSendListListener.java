/*
 * Starts DutyMainSendListActivity from the receive list with a bare intent, leaving the receive
 * list on the back stack beneath it.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;

/**
 * 查看发布列表
 */
class OpenSendListListener implements View.OnClickListener {
    final DutyMainReceiveListActivity activity;

    OpenSendListListener(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DutyMainSendListActivity.class);
        activity.startActivity(intent);
    }
}
