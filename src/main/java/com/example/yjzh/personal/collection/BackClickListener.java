/*
 * Closes the collection screen when the back button wired in CollectionActivity.initViews is
 * tapped.
 */
package com.example.yjzh.personal.collection;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    BackClickListener(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
