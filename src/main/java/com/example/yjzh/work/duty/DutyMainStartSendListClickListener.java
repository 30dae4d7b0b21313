/*
 * Click handler on DutyMainActivity that opens DutyMainSendListActivity with a plain
 * startActivity, so no result comes back to the main screen.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;

class DutyMainStartSendListClickListener
    implements View.OnClickListener
{

    final DutyMainActivity activity;

    DutyMainStartSendListClickListener(DutyMainActivity dutymainactivity)
    {
        activity = dutymainactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, DutyMainSendListActivity.class);
        activity.startActivity(intent);
    }
}
