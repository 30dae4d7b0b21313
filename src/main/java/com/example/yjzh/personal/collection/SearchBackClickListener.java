/*
 * Closes the search screen when its back button is tapped; the main screen then redraws in
 * onResume.
 */
package com.example.yjzh.personal.collection;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

    final CollectionSearchActivity activity;

    SearchBackClickListener(CollectionSearchActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
