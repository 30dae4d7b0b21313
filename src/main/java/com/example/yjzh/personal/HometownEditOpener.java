/*
 * Opens the text-edit screen prefilled with the account's birthday field under a fixed Chinese
 * title. The edited text returns to the setting activity under request code 15.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class HometownEditOpener implements View.OnClickListener {
    final PersonalInformationSetting setting;

    HometownEditOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(setting, PersonalInformationChange.class);
        intent.putExtra("content", setting.account.getBirthday());
        intent.putExtra("title", "家乡");
        setting.startActivityForResult(intent, 15);
    }
}
