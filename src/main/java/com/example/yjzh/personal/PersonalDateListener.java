/*
 * Stores only the year picked in a date picker dialog, as a decimal string, through the opener's
 * setting under field 19; month and day are dropped.
 */
package com.example.yjzh.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PersonalDateListener implements DatePickerDialog.OnDateSetListener
{
	final BirthYearPickOpener opener;

	PersonalDateListener(BirthYearPickOpener birthYearPickOpener)
	{
		opener = birthYearPickOpener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth)
	{
		String date = year + "";
		opener.setting.saveProfileField(19, date);	
	}
}
