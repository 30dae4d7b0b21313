/*
 * Countdown for the registration form's get-code button. RegisterSendCodeResultTask disables the
 * button and starts this timer as registerTimer.
 */
package com.example.yjzh.accounts;

import android.os.CountDownTimer;

import com.taihe.school.im.R;

class LoginCountdownTimer extends CountDownTimer {

    final Login login;

    public LoginCountdownTimer(Login login, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.login = login;
    }

    @Override
    public void onFinish() {
        // On expiry the button is re-enabled with its normal background and label.
        login.identifyingCodeText.setEnabled(true);
        login.identifyingCodeText.setBackgroundResource(R.drawable.register_identifying_code_bg);
        login.identifyingCodeText.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, truncated: 30999 ms reads 30.
        login.identifyingCodeText.setText(new StringBuilder().append(millisUntilFinished / 1000).append("秒").toString());
    }
}
