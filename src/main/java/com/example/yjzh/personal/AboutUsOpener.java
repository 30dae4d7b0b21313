/*
 * Click handler on the about screen that opens the in-app web view with a fixed Chinese title and
 * the URL read from the about_us_url string resource of the hosting AboutActivity.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.webView.WebViewActivity;
import com.taihe.school.im.R;

class AboutUsOpener implements View.OnClickListener {
    final AboutActivity activity;

    AboutUsOpener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("title", "关于撩聊吧");
        intent.putExtra(
                "url",
                this.activity.getResources().getString(
                        R.string.about_us_url));
        this.activity.startActivity(intent);
    }
}
