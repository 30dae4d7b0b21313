/*
 * Publishes the activity's selectedList through the static pendingMembers field, reports RESULT_OK
 * and finishes. A caller that receives RESULT_OK finds the chosen members in pendingMembers, not
 * in intent extras.
 */
package com.example.yjzh.work.duty;

import android.app.Activity;
import android.view.View;

/**
 * 确认所选成员并返回
 */
class ConfirmClickListener implements View.OnClickListener {
    final DutySelectMembersListActivity activity;

    ConfirmClickListener(DutySelectMembersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            DutySelectMembersListActivity.pendingMembers = activity.selectedList;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
