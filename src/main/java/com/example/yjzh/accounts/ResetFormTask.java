/*
 * Must run on the UI thread, because every step edits views of Login.
 */
package com.example.yjzh.accounts;

// 将注册的手机号填入登录框，清空注册表单并切回登录页
class ResetFormTask implements Runnable {

    final Login login;

    ResetFormTask(Login login) {
        this.login = login;
    }

    public void run() {
        try {
            // Read before the register fields are cleared; otherwise the login box would receive
            // empty text.
            String phone = login.registerPhoneEdit.getText().toString().trim();
            login.loginPhoneEdit.setText(phone);
            login.registerNicknameEdit.setText("");
            login.registerPhoneEdit.setText("");
            login.registerPasswordEdit.setText("");
            login.registerCodeEdit.setText("");
            // Triggers the sign-in tab image's own click handler rather than switching layouts
            // here.
            login.loginSelectImage.performClick();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
