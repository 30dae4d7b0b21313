/*
 * Shows a warning toast once the feedback text reaches 200 characters; it does not cut or block
 * input, and only afterTextChanged has a body.
 */
package com.example.yjzh.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // This fires on every edit at or past the limit, e.g. typing the 200th and 201st
        // characters shows two toasts.
        if (paramEditable.length() >= 200) {
            Toast.makeText(this.activity, "超过输入上限!", 0).show();
        }
    }
}
