/*
 * UI-thread step after the server accepts an online-state change: it redraws the switches and
 * persists the confirmed verification flag.
 */
package com.example.yjzh.personal;

import com.example.yjzh.util.VerificationFlagStore;

class OnlineStateRefresher implements Runnable {
    final OnlineStateUploader uploader;

    OnlineStateRefresher(OnlineStateUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        this.uploader.toggle.setting.updateSwitches();
        VerificationFlagStore.saveVerificationFlag(
                this.uploader.toggle.setting.verificationEnabled,
                this.uploader.toggle.setting);
    }
}
