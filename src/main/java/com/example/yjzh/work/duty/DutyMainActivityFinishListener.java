/*
 * Click handler that closes the DutyMainActivity it was built with by calling its finish method.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainActivityFinishListener implements View.OnClickListener
{

    final DutyMainActivity  activity;

    DutyMainActivityFinishListener(DutyMainActivity dutymainactivity)
    {
        activity = dutymainactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
