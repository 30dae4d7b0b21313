/*
 * Closes the agreement screen with RESULT_OK so the caller sees the user agreed. AgreeProtocol
 * posts it to the UI thread.
 */
package com.example.yjzh.accounts;

import android.app.Activity;

class AgreeRunnable implements Runnable {
    final registration_xieyi registration;

    AgreeRunnable(registration_xieyi registration) {
        this.registration = registration;
    }

    public void run() {
        try {
            registration.setResult(Activity.RESULT_OK);
            registration.finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
