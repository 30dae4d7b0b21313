/*
 * Handles the registration form's get-code button. It checks the phone number, then starts
 * RegisterSendCodeTask on a new thread.
 */
package com.example.yjzh.accounts;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

class RegisterSendCodeListener implements View.OnClickListener {
    final Login login;

    RegisterSendCodeListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        // isBusy blocks repeat taps while a request runs. It is cleared here on bad input, or by
        // RegisterSendCodeTask once the request returns.
        if (!login.isBusy) {
            login.isBusy = true;
            String phone = login.registerPhoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone) || !PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                login.showToastOnActivity("号码不正确");
                login.isBusy = false;
            } else {
                new Thread(new RegisterSendCodeTask(this, phone)).start();
            }
        }
    }
}
