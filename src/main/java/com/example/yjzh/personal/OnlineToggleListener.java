package com.example.yjzh.personal;

import android.view.View;

class OnlineToggleListener implements View.OnClickListener {
    final PersonalMainSetting setting;

    OnlineToggleListener(PersonalMainSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag flips before the request. The uploader undoes it if the server refuses,
            // the reply is empty or it cannot be parsed.
            this.setting.verificationEnabled = (!this.setting.verificationEnabled);
            new Thread(new OnlineStateUploader(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
