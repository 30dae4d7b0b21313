/*
 * Opens a date picker seeded from the account's search key, read as a year-month-day string split
 * on dashes, and hands the chosen date to BirthdaySetListener. With fewer than three parts the
 * picker starts at 1 January 1990.
 */
package com.example.yjzh.personal;

import android.app.DatePickerDialog;
import android.view.View;

class BirthdayPickOpener implements View.OnClickListener {
    final PersonalInformationSetting setting;

    BirthdayPickOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        int BirthYear = 1990;
        int BirthMonth = 0;
        int BirthDay = 1;
        try {
            String str = this.setting.account.getSearchKey();
            // For example "1995-7-20" gives year 1995, month index 6 and day 20; a null key
            // throws, and the catch skips the dialog.
            String strings[] = str.split("-");
            if (strings.length > 2) {
                BirthYear = Integer.valueOf(strings[0]);
                // DatePickerDialog months are zero-based
                BirthMonth = Integer.valueOf(strings[1]) - 1;
                BirthDay = Integer.valueOf(strings[2]);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this.setting, 3, new BirthdaySetListener(this), BirthYear,
                    BirthMonth, BirthDay);

            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
