/*
 * Opens PersonalMainSetting from the main personal view's context when the bound view is clicked.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final PersonalMainView owner;

	SettingClickListener(PersonalMainView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, PersonalMainSetting.class);
		owner.context.startActivity(intent);
	}
}
