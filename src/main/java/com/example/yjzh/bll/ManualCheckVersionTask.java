/*
 * A worker-thread version check started by AppUpdater.checkUpdate. It fetches the version JSON,
 * copies its four fields onto the AppUpdater, and posts code 2 to open the update dialog when the
 * server's versionCode is higher. Otherwise it posts code 1, which shows an already-current toast.
 * An empty response or a JSON error sends no message, so the user sees nothing.
 */
package com.example.yjzh.bll;

import android.text.TextUtils;

import org.json.JSONObject;

class ManualCheckVersionTask implements Runnable {
    final AppUpdater activity;

    ManualCheckVersionTask(AppUpdater activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String json = ServerClient.fetchUpdateInfo("Home/GetAppVersion");
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                // getInt and getString throw if a key is missing, leaving any earlier fields
                // already overwritten.
                activity.latestVersionCode = object.getInt("AD_VersionCode");
                activity.latestVersionName = object.getString("AD_VersionName");
                activity.remark = object.getString("AD_Remark");
                activity.downloadUrl = object.getString("AD_URL");

                // Compares the integer codes only. For example, server 12 against installed 11
                // sends 2, and equal codes send 1.
                if (activity.latestVersionCode > activity.versionCode) {
                    // 发更新消息
                    activity.handler.sendEmptyMessage(2);
                } else {
                    // 发当前已是最新消息
                    activity.handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
