/*
 * Switches the audio output mode from the message long-click dialog, then closes the dialog.
 */
package com.example.yjzh.customserver;

import android.view.View;

import com.example.yjzh.util.SpeakerphoneUtils;

class HeadphoneClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    /**
     * The state loaded when the dialog was built. The click applies its negation. An exception
     * skips the dismiss, so the dialog stays open.
     */
    private final boolean isHeadphone;

    HeadphoneClickListener(LongClickDialog longClickDialog, boolean isHeadphone)
    {
        this.dialog = longClickDialog;
        this.isHeadphone = isHeadphone;
    }

    @Override
    public void onClick(View v) {
        try {
            SpeakerphoneUtils.applySpeakerphone(!isHeadphone, dialog.context);

            dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
