/*
 * Submit handler of ConfirmDialog: an empty password shows a toast, and any other text is checked
 * by PasswordVerifyTask on a new thread.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.view.View;

class PasswordSubmitListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    PasswordSubmitListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final String password = dialog.passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            dialog.showMessageDelayed("密码不能为空");
        } else {
            // The text was read on the UI thread and is handed to the worker as a fixed string.
            new Thread(new PasswordVerifyTask(this, password)).start();
        }
    }
}
