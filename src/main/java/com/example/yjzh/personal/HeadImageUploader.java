/*
 * Worker-thread task, started by uploadHeadImage, that uploads the image file at the activity's
 * imagePath and reads the new image URL from the options field of the JSON reply. It then asks the
 * server to set that URL as the current account's head image. Only when that second reply's
 * options is Success does it store the URL in the account's email field and the local path in
 * remark, then save the account. An empty reply ends the task quietly, and any exception is
 * printed and dropped.
 */
package com.example.yjzh.personal;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.HttpHelper;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class HeadImageUploader implements Runnable {
    final PersonalInformationSetting activity;

    HeadImageUploader(final PersonalInformationSetting activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            String result = HttpHelper.postFile("Home/HeadImgAndroid",
                    activity.imagePath);
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                String headImageUrl = json.getString("options");
                result = ServerClient.fetchApiRaw("Home/EditTuser?id="
                        + AccountStore.getCurrentAccount().getName() + "&headimg=" + headImageUrl);
                if (!TextUtils.isEmpty(result)) {
                    json = new JSONObject(result);
                    result = json.getString("options");
                    if ("Success".equals(result)) {
                        AccountStore.getCurrentAccount().setEmail(headImageUrl);
                        AccountStore.getCurrentAccount().setRemark(activity.imagePath);

                        AccountStore.saveAccount(activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
