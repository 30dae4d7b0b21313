/*
 * Each click on the info screen shows a ConfirmDialog whose PopupActionCallback loads chat records
 * only when confirmed. Errors building or showing the dialog are logged.
 */
package com.example.yjzh.customserver;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final CustomServiceListDetailInfo activity;

    ShowPopupClickListener(CustomServiceListDetailInfo info) {
        this.activity = info;
    }

    @Override
    public void onClick(View view) {
        try {
            new ConfirmDialog(activity, new PopupActionCallback(this)).show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
