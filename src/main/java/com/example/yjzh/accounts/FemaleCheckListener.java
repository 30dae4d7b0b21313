package com.example.yjzh.accounts;

import android.view.View;

import com.taihe.school.im.R;

class FemaleCheckListener implements View.OnClickListener {

    final Login login;

    FemaleCheckListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        if (!login.isRegistering) {
            login.isLoginMode = login.isRegistering;
            login.isRegistering = !login.isRegistering;
            if (login.isRegistering) {
                login.maleCheck.setButtonDrawable(R.drawable.register_check_image);
                login.femaleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
            }
            else {
                login.maleCheck.setButtonDrawable(R.drawable.register_uncheck_image);
                login.femaleCheck.setButtonDrawable(R.drawable.register_check_image);
            }
        }
    }
}
