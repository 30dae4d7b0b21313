/*
 * Click handler for the agreement screen's back button; it finishes that activity without setting
 * any result.
 */
package com.example.yjzh.accounts;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final registration_xieyi registration;

    AgreementCloseListener(registration_xieyi registration) {
        this.registration = registration;
    }

    public void onClick(View v) {
        registration.finish();
    }
}
