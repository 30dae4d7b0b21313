package com.example.yjzh.customserver;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final CustomServiceListDetailInfo info;

    ShowPopupClickListener(CustomServiceListDetailInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        try {
            // Shows the action dialog; confirming it loads the chat record on a background thread
            // via PopupActionCallback.
            new ActionDialog(info, new PopupActionCallback(this)).show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
