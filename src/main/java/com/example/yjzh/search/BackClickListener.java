/*
 * Click listener for the search screen's back button; a click finishes the activity.
 */
package com.example.yjzh.search;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final SearchMainActivity activity;

    BackClickListener(SearchMainActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
