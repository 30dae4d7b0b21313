/*
 * Click handler that hides the sent-list screen's loading layout by setting it to View.GONE (8),
 * which removes it from the layout.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendListHideClickListener
    implements View.OnClickListener
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListHideClickListener(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadingLayout.setVisibility(8);
    }
}
