/*
 * Click handler that simply finishes the PersonalMainSetting activity it holds.
 */
package com.example.yjzh.personal;

import android.view.View;

class FinishSettingListener implements View.OnClickListener {
    final PersonalMainSetting setting;

    FinishSettingListener(PersonalMainSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        this.setting.finish();
    }
}
