/*
 * Background job that downloads the school list for the registration form and stores it in
 * Login.schools as ContactLabel items. It then asks the UI thread to refresh the spinner through
 * RefreshSchoolsTask.
 */
package com.example.yjzh.accounts;

import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactLabel;
import com.example.yjzh.bll.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadSchoolListTask implements Runnable {

    final Login login;

    LoadSchoolListTask(Login login) {
        this.login = login;
    }

    public void run() {
        try {
            String json = ServerClient.fetchApiRaw("Admin/GetSchoolInfoList");
            // An empty reply leaves schools untouched, and no refresh is posted.
            if (!TextUtils.isEmpty(json)) {

                JSONObject rj = new JSONObject(json);
                JSONArray array = rj.getJSONArray("list");
                // A fresh list replaces the old one before filling. Each entry maps id to value,
                // schoolName to name and schoolIntro to extra.
                login.schools = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.getJSONObject(i);
                    ContactLabel label = new ContactLabel();
                    label.setValue(item.getString("id"));
                    label.setName(item.getString("schoolName"));
                    label.setExtra(item.getString("schoolIntro"));
                    login.schools.add(label);
                }
                login.runOnUiThread(new RefreshSchoolsTask(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
