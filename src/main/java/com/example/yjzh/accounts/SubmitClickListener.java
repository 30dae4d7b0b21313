/*
 * Click handler that forwards a tap straight to Login.login(), adding no checks of its own.
 */
package com.example.yjzh.accounts;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final Login login;

    SubmitClickListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        login.login();
    }

}
