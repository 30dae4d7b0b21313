/*
 * Opens the text-edit screen prefilled with the account's zip-code field under a fixed Chinese
 * title. Its save action returns the text as the "result" extra under request code 17.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class CollegeEditOpener implements View.OnClickListener {
    final PersonalInformationSetting setting;

    CollegeEditOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.setting,
                PersonalInformationChange.class);
        intent.putExtra("content", this.setting.account.getZipCode());
        intent.putExtra("title", "学院");
        this.setting.startActivityForResult(intent, 17);
    }
}
