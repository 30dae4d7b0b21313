/*
 * Counts detail.scrollState up once a second and keeps scrolling true until the count passes 3,
 * then restores toNickName as the title.
 */
package com.example.yjzh.customserver;

class TypingIndicatorTicker implements Runnable {
    final CustomServiceListDetail detail;

    TypingIndicatorTicker(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    // keeps the status text for up to three seconds, then restores the title
    @Override
    public void run() {
        try {
            ++detail.scrollState;
            // Starting from 0, runs one to three each repost after 1000 ms. Run four sees 4,
            // clears scrolling and restores the title about 3 s after the first run.
            if(detail.scrollState <= 3) {
                detail.scrolling = true;
                detail.handler.postDelayed(((Runnable)this), 1000);
                return;
            }

            detail.scrolling = false;
            detail.titleText.setText(detail.toNickName);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
