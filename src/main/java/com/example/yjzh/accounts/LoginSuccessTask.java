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
        this.loginTask.loginActivity.startActivity(intent);
        this.loginTask.loginActivity.finish();
    }
}
