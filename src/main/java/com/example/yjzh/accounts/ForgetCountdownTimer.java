/*
 * Countdown shown on the forgotten-password screen's get-code button after a code is sent.
 * SendCodeResultTask disables the button and starts it.
 */
package com.example.yjzh.accounts;

import android.os.CountDownTimer;

import com.taihe.school.im.R;

class ForgetCountdownTimer extends CountDownTimer {

    final ForgetPassword activity;

    public ForgetCountdownTimer(ForgetPassword activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Re-enables the button and restores its normal background and original label.
        activity.identifyingCodeText.setEnabled(true);
        activity.identifyingCodeText.setBackgroundResource(R.drawable.register_identifying_code_bg);
        activity.identifyingCodeText.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, truncated: 59400 ms shows 59 followed by the seconds
        // character.
        activity.identifyingCodeText.setText(new StringBuilder().append(millisUntilFinished / 1000).append("秒").toString());
    }
}
