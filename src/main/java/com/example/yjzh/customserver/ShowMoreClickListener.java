package com.example.yjzh.customserver;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	ShowMoreClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Starts the continuous recorder button on every tap.
		detail.continuousRecorderButton.performClick();
	}
}
