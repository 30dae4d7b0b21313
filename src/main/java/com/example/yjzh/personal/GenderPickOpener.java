/*
 * Opens GenderDialog with the account's position field as the current gender, and the setting
 * activity's photoCallback receives the new choice; failures are only logged.
 */
package com.example.yjzh.personal;

import android.view.View;

class GenderPickOpener implements View.OnClickListener {
    final PersonalInformationSetting setting;

    GenderPickOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            new GenderDialog(this.setting, this.setting.account.getPosition(),
                    this.setting.photoCallback).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
