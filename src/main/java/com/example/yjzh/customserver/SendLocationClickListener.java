/*
 * Opens the SendLocation screen for a result under request code 6. The pick comes back to the
 * detail screen's activity-result callback.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.location.SendLocation;

class SendLocationClickListener implements View.OnClickListener {
    final CustomServiceListDetail detail;

    SendLocationClickListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(detail, SendLocation.class);
        detail.startActivityForResult(intent, 6);
    }
}
