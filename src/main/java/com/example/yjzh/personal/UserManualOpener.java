/*
 * Click handler on the about screen that opens the in-app web view with a fixed Chinese title. The
 * URL comes from the introduce_url string resource of the hosting AboutActivity.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.webView.WebViewActivity;
import com.taihe.school.im.R;

class UserManualOpener implements View.OnClickListener {
    final AboutActivity activity;

    UserManualOpener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("title", "使用手册");
        intent.putExtra(
                "url",
                this.activity.getResources().getString(
                        R.string.introduce_url));
        this.activity.startActivity(intent);
    }
}
