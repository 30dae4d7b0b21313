/*
 * Background job that asks the server to replace the account's initial password. It then hands the
 * raw reply to ChangePasswordResultTask on the UI thread.
 */
package com.example.yjzh.accounts;

import com.example.yjzh.bll.ServerClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ChangePasswordTask implements Runnable {

    final ChangeInitPassword task;
    private final String newPassword;

    ChangePasswordTask(ChangeInitPassword task, String newPassword) {
        this.task = task;
        this.newPassword = newPassword;
    }

    public void run() {
        String response = null;
        try {
            // The old password is always sent as the fixed value shown. Login name and new
            // password are URL-encoded as UTF-8.
            response = ServerClient.fetchApiRaw("home/UpUserInfoPwd?login=" + URLEncoder.encode(task.loginName, "UTF-8")
                    + "&oldPwd=123456" + "&newPwd=" + URLEncoder.encode(newPassword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Posted even if encoding threw; then response stays null and the result task does
        // nothing.
        task.runOnUiThread(new ChangePasswordResultTask(this, response));
    }
}
