/*
 * Back-button handler that finishes the contact detail screen, whose onDestroy also clears the
 * static currentContact.
 */
package com.example.yjzh.contacts;

import android.view.View;

class PersonalBackClickListener implements View.OnClickListener {
    final CompanyContactsPersonalActivity activity;
    PersonalBackClickListener(CompanyContactsPersonalActivity activity){
        this.activity = activity;
    }
    public void onClick(View view){
		activity.finish();
    }
}
