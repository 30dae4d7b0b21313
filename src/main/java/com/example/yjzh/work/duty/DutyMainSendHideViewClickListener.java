/*
 * Click handler that hides the send screen's loading layout; visibility value 8 is View.GONE, so
 * the layout also stops taking up space.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendHideViewClickListener implements View.OnClickListener
{

    final DutyMainSendActivity  activity;

    DutyMainSendHideViewClickListener(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadingLayout.setVisibility(8);
    }
}
