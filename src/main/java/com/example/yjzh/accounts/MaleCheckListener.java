package com.example.yjzh.accounts;

import android.view.View;

import com.taihe.school.im.R;

class MaleCheckListener implements View.OnClickListener {

    final Login login;

    MaleCheckListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        if (!login.isLoginMode) {
            login.isRegistering = login.isLoginMode;
            login.isLoginMode = !login.isLoginMode;
            if (login.isLoginMode) {
                login.femaleCheck.setButtonDrawable(R.drawable.register_check_image);
                login.maleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
            }
            else {
                login.femaleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
                login.maleCheck.setButtonDrawable(R.drawable.register_check_image);
            }
        }
    }
}
