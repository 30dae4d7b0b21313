/*
 * Background task that asks the server for the current user's verification flag and sets the
 * setting activity's field from a reply of "1" or "0". It then redraws and persists the flag on
 * the UI thread through OnlineStateUiUpdater.
 */
package com.example.yjzh.personal;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class OnlineStateLoader implements Runnable {
    final PersonalMainSetting setting;

    OnlineStateLoader(PersonalMainSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("Admin/GetUserIsPass?userid=");
            builder.append(AccountStore.getCurrentAccount().getUserId());
            String str = ServerClient.fetchApiRaw(builder.toString());
            // An empty reply changes nothing; text other than "1" or "0" keeps the old value but
            // still triggers the redraw and save.
            if (TextUtils.isEmpty(str))
                return;
            if ("1".equals(str)) {
                this.setting.verificationEnabled = true;
            } else if ("0".equals(str)) {
                this.setting.verificationEnabled = false;
            }
            this.setting.runOnUiThread(new OnlineStateUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
