/*
 * Each click ends the chat screen through saveAndExit(true); GroupNameUpdate uses the same exit
 * with false.
 */
package com.example.yjzh.customserver;

import android.view.View;

class EmojiToggleClickListener2 implements View.OnClickListener {
    final CustomServiceListDetail detail;

    EmojiToggleClickListener2(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {    //退出
        detail.saveAndExit(true);
    }
}
