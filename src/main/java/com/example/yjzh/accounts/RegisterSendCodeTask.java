/*
 * Background request that asks the server to text a registration code to the phone. A non-empty
 * reply is posted to RegisterSendCodeResultTask on the UI thread.
 */
package com.example.yjzh.accounts;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;

class RegisterSendCodeTask implements Runnable {

    final RegisterSendCodeListener task;
    private final String phone;

    RegisterSendCodeTask(RegisterSendCodeListener task, String phone) {
        this.task = task;
        this.phone = phone;
    }

    public void run() {
        String response = ServerClient.fetchApiRaw("IMpro/NewSendMemberCodeForSMS?Phone=" + Uri.encode(phone));
        if (!TextUtils.isEmpty(response)) {
            task.login.runOnUiThread(new RegisterSendCodeResultTask(this, response));
        }
        // Cleared whether or not a reply arrived, so the button can be used again.
        task.login.isBusy = false;
    }
}
