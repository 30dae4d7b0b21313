/*
 * Opens PersonalInformationChange prefilled with the current display name under the title 更改名称,
 * using request code 11, the code EditUserFieldTask maps to nickname.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class RenameClickListener implements View.OnClickListener {
    final PersonalInformationSetting activity;

	RenameClickListener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PersonalInformationChange.class);
		intent.putExtra("content", activity.account.getDisplayName());
		intent.putExtra("title", "更改名称");
		activity.startActivityForResult(intent, 11);
	}
}
