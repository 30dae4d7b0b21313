/*
 * Background job that sets a new password for activity.phone. It posts the raw reply to
 * ResetPasswordResultTask on the UI thread.
 */
package com.example.yjzh.accounts;

import com.example.yjzh.bll.ServerClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ResetPasswordTask implements Runnable {

    final ForgetChangePassword activity;
    private final String newPassword;

    ResetPasswordTask(ForgetChangePassword activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    public void run() {
        String response = null;
        try {
            // Phone and password are URL-encoded as UTF-8. If encoding throws, response stays null
            // and the result task only hides the overlay.
            response = ServerClient.fetchApiRaw("Admin/EditPwd?phone=" + URLEncoder.encode(activity.phone, "UTF-8")
                    + "&pwd=" + URLEncoder.encode(newPassword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new ResetPasswordResultTask(this, response));
    }
}
