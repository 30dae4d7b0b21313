package com.example.yjzh.customserver;

import android.view.View;

class CollectionClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    CollectionClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onCollect();
            dialog.dismiss();
        }
    }
}
