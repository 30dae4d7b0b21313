/*
 * Shows a Holo light list dialog of the setting activity's love-state options. A tap goes to
 * ItemPickedListener, which saves the chosen entry; errors are only logged.
 */
package com.example.yjzh.personal;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class ItemPickerOpener implements View.OnClickListener {
    final PersonalInformationSetting setting;

    ItemPickerOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    this.setting, android.R.style.Theme_Holo_Light_Dialog));
            // A tap on a row also dismisses the dialog, so no explicit dismiss is needed.
            builder.setItems(this.setting.loveStateOptions,
                    new ItemPickedListener(this));
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
