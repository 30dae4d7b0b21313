/*
 * UI-thread step of OnlineStateLoader that redraws the switches and saves the verification flag
 * the loader just read.
 */
package com.example.yjzh.personal;

import com.example.yjzh.util.VerificationFlagStore;

class OnlineStateUiUpdater implements Runnable {
    final OnlineStateLoader loader;

    OnlineStateUiUpdater(OnlineStateLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.setting.updateSwitches();
        VerificationFlagStore.saveVerificationFlag(loader.setting.verificationEnabled,
                loader.setting);
    }
}
