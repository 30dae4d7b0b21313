/*
 * Saves the degree option chosen in the list dialog as profile field 18. which is the index into
 * the same degreeOptions array that the list shows.
 */
package com.example.yjzh.personal;

import android.content.DialogInterface;

class TitlePickedListener implements DialogInterface.OnClickListener {
    final TitlePickerOpener owner;

    TitlePickedListener(TitlePickerOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.owner.setting.saveProfileField(18,
                    this.owner.setting.degreeOptions[which]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
