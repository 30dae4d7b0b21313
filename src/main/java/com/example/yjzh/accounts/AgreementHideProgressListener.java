/*
 * Hides the agreement screen's loading overlay when the overlay itself is tapped, so the user can
 * dismiss it before the page finishes.
 */
package com.example.yjzh.accounts;

import android.view.View;

class AgreementHideProgressListener implements View.OnClickListener {
    final registration_xieyi registration;

    AgreementHideProgressListener(registration_xieyi registration) {
        this.registration = registration;
    }

    public void onClick(View v) {
        registration.loadingLayout.setVisibility(View.INVISIBLE);
    }
}
