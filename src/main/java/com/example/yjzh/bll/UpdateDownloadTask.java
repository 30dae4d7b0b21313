/*
 * A worker that runs after the user confirms the update. It downloads the APK from the
 * AppUpdater's downloadUrl and passes the result to installApk. A failed download yields null,
 * which installApk rejects through hasSameSigner.
 */
package com.example.yjzh.bll;

import java.io.File;

class UpdateDownloadTask implements Runnable {
    final UpdateConfirmListener listener;

    UpdateDownloadTask(UpdateConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            File file = this.listener.activity.downloadApk(this.listener.activity.downloadUrl);
            this.listener.activity.installApk(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
