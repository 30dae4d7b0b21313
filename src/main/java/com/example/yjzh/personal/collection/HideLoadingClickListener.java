/*
 * Hides the loading overlay when the user taps it; the background load keeps running and still
 * fills the list.
 */
package com.example.yjzh.personal.collection;

import android.view.View;

class HideLoadingClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    HideLoadingClickListener(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
