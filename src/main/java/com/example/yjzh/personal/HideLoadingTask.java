/*
 * Runnable that hideLoading posts to the UI thread; it sets the activity's loading overlay to GONE
 * and prints any exception instead of throwing it.
 */
package com.example.yjzh.personal;

import android.view.View;

class HideLoadingTask implements Runnable {
    final PersonalInformationSetting activity;

    HideLoadingTask(final PersonalInformationSetting activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
