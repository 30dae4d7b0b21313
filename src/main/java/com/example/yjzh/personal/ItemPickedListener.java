/*
 * Saves the option chosen in the love-state list as profile field 16. which is the tapped row
 * index into the same array the list was built from.
 */
package com.example.yjzh.personal;

import android.content.DialogInterface;

class ItemPickedListener implements DialogInterface.OnClickListener {
    final ItemPickerOpener owner;

    ItemPickedListener(ItemPickerOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.owner.setting.saveProfileField(16,
                    this.owner.setting.loveStateOptions[which]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
