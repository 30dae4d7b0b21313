/*
 * Flips the voice flag on the settings screen, redraws the switches, then applies the new value
 * through SpeakerphoneUtils with the activity as context. Errors are only logged.
 */
package com.example.yjzh.personal;

import android.view.View;

import com.example.yjzh.util.SpeakerphoneUtils;

class VoiceToggleListener implements View.OnClickListener {
    final PersonalMainSetting setting;

    VoiceToggleListener(PersonalMainSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            this.setting.voiceEnabled = (!this.setting.voiceEnabled);
            this.setting.updateSwitches();
            SpeakerphoneUtils.applySpeakerphone(this.setting.voiceEnabled,
                    this.setting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
