/*
 * Draws the agreement title in the registration text as a blue underlined link and, on tap, opens
 * the agreement screen for a result.
 */
package com.example.yjzh.accounts;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taihe.school.im.R;

class AgreementSpan extends ClickableSpan {
    final Login activity;
    
    AgreementSpan(Login activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.activity.getResources().getColor(R.color.blue));
        ds.setUnderlineText(true);
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, registration_xieyi.class);
        // Request code 10 is never checked on return; Login.onActivityResult ticks the agreement
        // box on any RESULT_OK.
        this.activity.startActivityForResult(intent, 10);
    }
}
