/*
 * Opens the SearchLocation screen for a result. The result comes back to SendLocation's
 * onActivityResult under request code 1.
 */
package com.example.yjzh.customserver.location;

import android.content.Intent;
import android.view.View;

class SendLocationSearchClickListener implements View.OnClickListener {
    final SendLocation activity;
    
    SendLocationSearchClickListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, SearchLocation.class);
        activity.startActivityForResult(intent, 1);
    }
}
