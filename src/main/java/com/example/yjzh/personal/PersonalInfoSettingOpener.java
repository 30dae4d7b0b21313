/*
 * Click handler for the personal main view that starts the personal information setting screen
 * through the view's context, with no extras.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class PersonalInfoSettingOpener implements View.OnClickListener {
    final PersonalMainView owner;

    PersonalInfoSettingOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                PersonalInformationSetting.class);
        owner.context.startActivity(intent);
    }
}
