/*
 * Background job that submits the registration form to the server and reports the outcome through
 * a toast and Login.refreshUi.
 */
package com.example.yjzh.accounts;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactLabel;
import com.example.yjzh.bll.ServerClient;

import java.net.URLEncoder;

import org.json.JSONObject;

class RegisterUserTask implements Runnable {

    final Login login;
    private final String phone;
    private final String password;
    private final String nickname;
    private final String code;

    RegisterUserTask(Login login, String phone, String password, String nickname, String code) {

        this.login = login;
        this.phone = phone;
        this.password = password;
        this.nickname = nickname;
        this.code = code;
    }

    public void run() {
        try {
            // Gender is sent as 1 for male and 0 otherwise, using the flags set by the check
            // listeners.
            int sex = (login.isMale ? 1 : 0);
            // The school id comes from schools at selectedSchoolIndex - 1, so spinner position 0
            // is not a school. For example, position 2 picks the second loaded school. Position 0,
            // or a list that was never loaded, throws, and the catch below only prints it. The
            // code is URL-encoded as UTF-8, the nickname with Uri.encode.
            String response = ServerClient.fetchApiRaw("Admin/RegUserInfo?phone=" + URLEncoder.encode(phone, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&sid=" + ((ContactLabel) login.schools.get(login.selectedSchoolIndex - 1)).getValue() + "&nick="
                    + Uri.encode(nickname) + "&sendId=" + login.selectedType + "&code=" + URLEncoder.encode(code, "UTF-8") + "&gender=" + sex);
            if (!TextUtils.isEmpty(response)) {
                JSONObject rj = new JSONObject(response);
                String msg = rj.getString("msg");
                // msg is toasted when it is present, and a true flag then calls refreshUi.
                if (!TextUtils.isEmpty(msg)) {
                    login.showToastOnActivity(msg);
                }
                if (rj.getBoolean("flag")) {
                    login.refreshUi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
