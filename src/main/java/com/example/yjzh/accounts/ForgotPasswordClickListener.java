/*
 * Opens the ForgetPassword screen from the login screen. Login is not finished, so it stays
 * underneath on the back stack.
 */
package com.example.yjzh.accounts;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final Login login;

    ForgotPasswordClickListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        Intent intent = new Intent(login, ForgetPassword.class);
        login.startActivity(intent);
    }
}
