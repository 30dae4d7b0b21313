package com.example.yjzh.customserver.video.view;

import android.view.View;

/**
 * Posted on touch up or cancel. INVISIBLE hides the hint while keeping its layout space.
 */
class HideHintRunnable  implements Runnable {
    final MultVideoQuickAlphabeticBar bar;

    HideHintRunnable(MultVideoQuickAlphabeticBar paramMultVideoQuickAlphabeticBar) {
        this.bar = paramMultVideoQuickAlphabeticBar;
    }

    @Override
    public void run() {
        if (this.bar.hintView != null)
            this.bar.hintView.setVisibility(View.INVISIBLE);
    }
}
