/*
 * Hides the loading overlay; CollectionActivity.hideLoading posts it so that it runs on the UI
 * thread.
 */
package com.example.yjzh.personal.collection;

import android.view.View;

class HideLoadingTask implements Runnable {

    final CollectionActivity activity;

    HideLoadingTask(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
