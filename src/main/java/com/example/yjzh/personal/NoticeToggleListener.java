/*
 * Flips the notice flag on the settings screen, redraws the switches, then persists the new value
 * through NoticeFlagStore; errors are only logged.
 */
package com.example.yjzh.personal;

import android.view.View;

import com.example.yjzh.util.NoticeFlagStore;

class NoticeToggleListener implements View.OnClickListener {
    final PersonalMainSetting setting;

    NoticeToggleListener(PersonalMainSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            this.setting.noticeEnabled = (!this.setting.noticeEnabled);
            // Redrawn before saving, so the UI already shows the new state even if saving throws.
            this.setting.updateSwitches();
            NoticeFlagStore.saveNoticeFlag(this.setting.noticeEnabled, this.setting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
