/*
 * Receives a chosen birthday and stores it as profile field 13 in year-month-day form with a
 * one-based month. It also stores the zodiac sign that the setting activity computes as field 14.
 */
package com.example.yjzh.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayPickOpener owner;

    BirthdaySetListener(BirthdayPickOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        try {
            String ZodiacSign = this.owner.setting.getZodiacSign(
                    monthOfYear + 1, dayOfMonth);
            // No zero padding is added: 5 March 2001 is saved as "2001-3-5", which
            // BirthdayPickOpener splits back on dashes.
            this.owner.setting.saveProfileField(13, String.valueOf(year) + "-"
                    + (monthOfYear + 1) + "-" + dayOfMonth);
            this.owner.setting.saveProfileField(14, ZodiacSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
