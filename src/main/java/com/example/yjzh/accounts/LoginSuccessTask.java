/*
 * Runs on the main thread after a successful login. It stores the account in memory and on disk
 * and opens MainActivity; for an account signed in with the initial password it also opens
 * ChangeInitPassword above that screen, then closes the login screen.
 */
package com.example.yjzh.accounts;

import android.content.Intent;

import com.example.yjzh.MainActivity;
import com.example.yjzh.accounts.contact.ContactInfo;

class LoginSuccessTask implements Runnable {
    final LoginTask loginTask;
    private final ContactInfo account;
    
    LoginSuccessTask(LoginTask loginTask, ContactInfo account) {
        this.loginTask = loginTask;
        this.account = account;
    }
    
    @Override
    public void run() {
        Login.setLoginCompanyData();
        AccountStore.setCurrentAccount(this.account);
        AccountStore.saveAccount(this.loginTask.loginActivity);
        Intent intent = new Intent(this.loginTask.loginActivity, MainActivity.class);
        // MainActivity is started first so the password screen sits above it, and the user lands
        // in MainActivity once that screen closes.
        this.loginTask.loginActivity.startActivity(intent);
        // 用初始密码登录的账号先修改初始密码
        if ("123456".equals(this.loginTask.password)) {
            Intent change = new Intent(this.loginTask.loginActivity, ChangeInitPassword.class);
            change.putExtra("loginName", this.loginTask.loginName);
            this.loginTask.loginActivity.startActivity(change);
        }
        this.loginTask.loginActivity.finish();
    }
}
