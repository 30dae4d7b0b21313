/*
 * Finishes the member-selection activity on tap; unlike ConfirmClickListener, this listener sets
 * no result itself.
 */
package com.example.yjzh.work.duty;

import android.view.View;

/**
 * 关闭页面
 */
class CloseClickListener implements View.OnClickListener {
    final DutySelectMembersListActivity activity;

    CloseClickListener(DutySelectMembersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
