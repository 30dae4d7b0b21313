/*
 * Opens a year-only picker for the account's birth year, then hides the month and day columns of
 * the date picker inside the shown dialog. The starting year is the account's extra field when it
 * is non-empty, otherwise the current calendar year. The chosen value goes to a
 * PersonalDateListener built with this opener, and any failure along the way is only logged.
 */
package com.example.yjzh.personal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthYearPickOpener implements View.OnClickListener {
    /**
     * Replaced on every click, so this field only ever refers to the latest dialog.
     */
    YearPickerDialog dialog;
    final PersonalInformationSetting setting;

    BirthYearPickOpener(PersonalInformationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if (!TextUtils.isEmpty(this.setting.account.getExtra())) {
                // A non-numeric extra throws NumberFormatException here, and the catch below
                // swallows it, so no dialog opens.
                year = Integer.valueOf(this.setting.account.getExtra());
            }
            this.dialog = new YearPickerDialog(this, this.setting, 3,
                    new PersonalDateListener(this), year, 1, 1);
            this.dialog.show();
            // The title shows the starting year followed by a fixed suffix character, e.g. 1998
            // followed by the suffix.
            this.dialog.setTitle(String.valueOf(year) + "年");
            // The picker is found by walking the dialog window's view tree, not by an id.
            DatePicker datePicker = findDatePicker((ViewGroup) this.dialog
                    .getWindow().getDecorView());

            // Hide the month and day columns so only the year can be picked
            if (null != datePicker) {
                ((ViewGroup) (((ViewGroup) datePicker.getChildAt(0))
                        .getChildAt(0))).getChildAt(2).setVisibility(View.GONE);
                ((ViewGroup) (((ViewGroup) datePicker.getChildAt(0))
                        .getChildAt(0))).getChildAt(1).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search that returns the first DatePicker in child order, or null when the group
     * is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (null != group) {
            int i = 0, count = group.getChildCount();
            for (i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (null != result)
                        return result;
                }
            }
        }
        return null;
    }

}
