/*
 * Background half of the online toggle. It sends the already flipped verification flag to the
 * server as stu 1 or 0 and shows any message from the JSON reply. On a true flag it redraws and
 * saves on the UI thread. Every other outcome restores the flag's earlier value without redrawing.
 */
package com.example.yjzh.personal;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class OnlineStateUploader implements Runnable {
    final OnlineToggleListener toggle;

    OnlineStateUploader(OnlineToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void run() {
        try {
            String state = this.toggle.setting.verificationEnabled ? "1"
                    : "0";
            StringBuilder builder = new StringBuilder();
            builder.append("Admin/SetUserOnlineState?userid=");
            builder.append(AccountStore.getCurrentAccount()
                    .getUserId());
            builder.append("&stu=").append(state);
            String str = ServerClient.fetchApiRaw(builder
                    .toString());
            if (TextUtils.isEmpty(str)) {
                this.toggle.setting.verificationEnabled = !this.toggle.setting.verificationEnabled;
                return;
            }
            JSONObject json = new JSONObject(str);
            str = json.getString("msg");
            if (!TextUtils.isEmpty(str))
                this.toggle.setting.showToastOnActivity(str);
            if (json.getBoolean("flag")) {
                this.toggle.setting
                        .runOnUiThread(new OnlineStateRefresher(this));
                return;
            }
        } catch (Exception e) {
            // Sets the flag to the opposite of its current value, the same inversion as the other
            // failure paths, e.g. true becomes false.
            PersonalMainSetting mainSetting = this.toggle.setting;
            boolean reverted = false;
            if (this.toggle.setting.verificationEnabled == false)
                reverted = true;
            mainSetting.verificationEnabled = reverted;
            e.printStackTrace();
            return;
        }
        // The server refused the change, so undo the local toggle
        this.toggle.setting.verificationEnabled = !this.toggle.setting.verificationEnabled;
    }
}
