package com.example.yjzh.customserver;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	ShowMoreClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Taps the continuous recorder button, which switches continuous talk on (a second tap, off).
		detail.continuousRecorderButton.performClick();
	}
}
