/*
 * Background request asking the server to text a password-reset code. A non-empty reply goes to
 * SendCodeResultTask on the UI thread.
 */
package com.example.yjzh.accounts;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;

class SendCodeTask implements Runnable {

    final SendCodeClickListener task;
    private final String phone;

    SendCodeTask(SendCodeClickListener task, String phone) {
        this.task = task;
        this.phone = phone;
    }

    public void run() {
        String response = ServerClient.fetchApiRaw("IMpro/NewSendMemberPwdCodeForSMS?Phone=" + Uri.encode(phone));
        if (!TextUtils.isEmpty(response)) {
            task.activity.runOnUiThread(new SendCodeResultTask(this, response));
        }
        // Cleared in every case, reply or not, so the button works again.
        task.activity.isLoading = false;
    }
}
