/*
 * Opens the dialer, without placing a call, with the current contact's fixed phone number.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打联系人的固定电话（getCountryCode() 中存放固话，去掉换行）
 */
class PersonalFixedPhoneClickListener implements View.OnClickListener {
    final CompanyContactsPersonalActivity activity;
    PersonalFixedPhoneClickListener(CompanyContactsPersonalActivity activity){
        this.activity = activity;
    }
    public void onClick(View view){
        try{
            // Only CRLF pairs are removed before the tel: URI is built; a lone \r or \n stays in
            // the number.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + CompanyContactsPersonalActivity.currentContact.getCountryCode().replace("\r\n", "")));
            // FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(268435456);
            activity.startActivity(intent);
        }
        catch(Exception error){
            // Any failure is printed and ignored, such as a null current contact or no app that
            // handles DIAL.
            error.printStackTrace();
        }
    }
}
