/*
 * Watches page load progress in the agreement WebView. Once progress reaches 100, it sends message
 * 1 to the activity's handler, which hides the loading overlay.
 */
package com.example.yjzh.accounts;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreementProgressChromeClient extends WebChromeClient {

    final registration_xieyi registration;

    AgreementProgressChromeClient(registration_xieyi registration) {
        this.registration = registration;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            registration.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }
}
