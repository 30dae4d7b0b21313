/*
 * Keeps the login screen's agreement checkbox background in step with its checked state, swapping
 * between a checked and an unchecked drawable on each change.
 */
package com.example.yjzh.accounts;

import android.widget.CompoundButton;

import com.taihe.school.im.R;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Login activity;
    
    AgreementCheckListener(Login activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            // Setting the state the box already has does not recurse, because CompoundButton only
            // notifies listeners when the value actually changes.
            this.activity.agreeCheck.setChecked(true);
            this.activity.agreeCheck.setBackgroundResource(R.drawable.register_identifying_code_check_img);
        } else {
            this.activity.agreeCheck.setChecked(false);
            this.activity.agreeCheck.setBackgroundResource(R.drawable.register_identifying_code__uncheck_img);
        }
    }
}
