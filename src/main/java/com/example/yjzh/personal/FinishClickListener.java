/*
 * Closes the personal-information screen by finishing its activity when the bound view is clicked.
 */
package com.example.yjzh.personal;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PersonalInformationSetting activity;

	FinishClickListener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
