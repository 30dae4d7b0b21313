/*
 * Back button handler for the notice list; a click finishes the notice activity.
 */
package com.example.yjzh.notice;

import android.view.View;

class NoticeBackListener implements View.OnClickListener {

    final NoticeActicity activity;

    NoticeBackListener(NoticeActicity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
