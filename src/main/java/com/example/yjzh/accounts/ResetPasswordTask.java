package com.example.yjzh.accounts;

import com.example.yjzh.bll.ServerClient;

class ResetPasswordTask implements Runnable {

    final ForgetChangePassword activity;
    private final String newPassword;

    ResetPasswordTask(ForgetChangePassword activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    public void run() {
        String response = ServerClient.fetchApiRaw("Admin/EditPwd?phone=" + activity.phone + "&pwd=" + newPassword);
        activity.runOnUiThread(new ResetPasswordResultTask(this, response));
    }
}
