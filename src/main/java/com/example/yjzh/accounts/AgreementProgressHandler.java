/*
 * Toggles the agreement screen's loading overlay from messages: 0 shows it and 1 hides it.
 */
package com.example.yjzh.accounts;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AgreementProgressHandler extends Handler {
    final registration_xieyi registration;

    AgreementProgressHandler(registration_xieyi registration) {
        this.registration = registration;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are ignored while the current thread is interrupted, and any other what value
        // has no effect. The base handler is still called in every case.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    registration.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    registration.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        super.handleMessage(msg);
    }
}
