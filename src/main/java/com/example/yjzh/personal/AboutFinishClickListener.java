/*
 * Click listener that finishes the AboutActivity it was given, closing that screen when the view
 * is tapped.
 */
package com.example.yjzh.personal;

import android.view.View;

class AboutFinishClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFinishClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.finish();
    }
}
