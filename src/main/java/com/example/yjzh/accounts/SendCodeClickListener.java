/*
 * Handles the forgotten-password screen's get-code button. An empty or non-phone number is
 * rejected with a toast; otherwise SendCodeTask starts on a new thread.
 */
package com.example.yjzh.accounts;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

    final ForgetPassword activity;

    SendCodeClickListener(ForgetPassword activity) {
        this.activity = activity;
    }
    public void onClick(View v) {

        String phone = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || !PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            activity.showToastOnActivity("号码不正确");
        } else {

            // isLoading stops a second request until SendCodeTask clears it. Unlike the register
            // flow, validation runs before the busy check.
            if (!activity.isLoading) {
                activity.isLoading = true;
                new Thread(new SendCodeTask(this, phone)).start();
            }
        }
    }

}
