/*
 * Opens the text-edit screen prefilled with the account's company field under a fixed Chinese
 * title. The edited text returns to the setting activity under request code 12.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class SignatureEditOpener implements View.OnClickListener {
    final PersonalInformationSetting setting;

    SignatureEditOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.setting,
                PersonalInformationChange.class);
        intent.putExtra("content", this.setting.account.getCompany());
        intent.putExtra("title", "个性签名");
        this.setting.startActivityForResult(intent, 12);
    }
}
