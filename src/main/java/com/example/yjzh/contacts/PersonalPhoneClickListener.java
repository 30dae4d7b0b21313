/*
 * Opens the dialer, without placing a call, with the current contact's mobile number read from
 * getName.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打联系人的手机号码（getName() 中存放手机号）
 */
class PersonalPhoneClickListener implements View.OnClickListener {
    final CompanyContactsPersonalActivity activity;
    PersonalPhoneClickListener(CompanyContactsPersonalActivity activity){
        this.activity = activity;
    }
    public void onClick(View view){
        try{
            // The number goes into the tel: URI unchanged.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + CompanyContactsPersonalActivity.currentContact.getName()));
            // FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(268435456);
            activity.startActivity(intent);
        }
        catch(Exception error){
            // Failures such as a null current contact or no app that handles DIAL are printed and
            // ignored.
            error.printStackTrace();
        }
    }
}
