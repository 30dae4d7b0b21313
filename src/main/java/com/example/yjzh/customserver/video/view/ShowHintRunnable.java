/*
 * Makes the alphabet bar's hint view visible. MultVideoQuickAlphabeticBar posts it on ACTION_DOWN,
 * and only when setHintView has created the handler.
 */
package com.example.yjzh.customserver.video.view;

import android.view.View;

class ShowHintRunnable implements Runnable {
    final MultVideoQuickAlphabeticBar bar;

    ShowHintRunnable(MultVideoQuickAlphabeticBar paramMultVideoQuickAlphabeticBar) {
        this.bar = paramMultVideoQuickAlphabeticBar;
    }

    @Override
    public void run() {
        if (this.bar.hintView != null) {
            this.bar.hintView.setVisibility(View.VISIBLE);
        }
    }
}
