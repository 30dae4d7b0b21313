/*
 * Date picker dialog that rewrites its title as the chosen year followed by 年 each time the date
 * changes, so the title shows only the year. It reaches the dialog through the owning
 * BirthYearPickOpener and skips the update while that owner's dialog field is null.
 */
package com.example.yjzh.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class YearPickerDialog extends DatePickerDialog {
    final BirthYearPickOpener owner;

    public YearPickerDialog(BirthYearPickOpener owner, Context context,
            int theme, OnDateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        this.owner = owner;
    }

    @Override public void onDateChanged(DatePicker view, int year,
            int month, int day) {
        super.onDateChanged(view, year, month, day);
        try {
            if (owner.dialog != null) {
                owner.dialog.setTitle(new StringBuilder(String.valueOf(year)).append("年")
                        .toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
