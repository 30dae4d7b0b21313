package com.example.yjzh.accounts;

import com.example.yjzh.bll.ServerClient;

class ChangePasswordTask implements Runnable {

    final ChangeInitPassword task;
    private final String newPassword;

    ChangePasswordTask(ChangeInitPassword task, String newPassword) {
        this.task = task;
        this.newPassword = newPassword;
    }

    public void run() {
        String response = ServerClient.fetchApiRaw("home/UpUserInfoPwd?login=" + task.loginName + "&oldPwd=123456" + "&newPwd=" + newPassword);
        task.runOnUiThread(new ChangePasswordResultTask(this, response));
    }
}
