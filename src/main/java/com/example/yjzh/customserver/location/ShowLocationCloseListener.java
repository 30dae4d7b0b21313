/*
 * Click handler that finishes the ShowLocation activity when its view is tapped.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class ShowLocationCloseListener implements View.OnClickListener {
   final ShowLocation activity;

    ShowLocationCloseListener(ShowLocation showlocation) {
        super();
        activity = showlocation;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
