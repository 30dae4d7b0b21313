/*
 * Click handler that forwards a tap straight to Login.register(), adding no checks of its own.
 */
package com.example.yjzh.accounts;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final Login login;

    LoginButtonListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        login.register();
    }
}
