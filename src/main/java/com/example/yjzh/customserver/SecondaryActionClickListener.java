/*
 * Opens the file picker through detail.openFilePicker() when tapped.
 */
package com.example.yjzh.customserver;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;
	SecondaryActionClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		detail.openFilePicker();
	}
}
