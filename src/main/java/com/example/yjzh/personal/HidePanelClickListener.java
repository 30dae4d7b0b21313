/*
 * Hides the activity's loading layout on click; INVISIBLE keeps its space in the layout, unlike
 * GONE.
 */
package com.example.yjzh.personal;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    final PersonalInformationSetting activity;

	HidePanelClickListener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingLayout.setVisibility(View.INVISIBLE);
	}
}
