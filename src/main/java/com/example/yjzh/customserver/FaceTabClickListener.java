/*
 * Shows movieRecorderView in its false mode on top of other views and hides faceLayout and
 * selectLayout; FaceTabSmoothClickListener differs only by passing true.
 */
package com.example.yjzh.customserver;

import android.view.View;

class FaceTabClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	FaceTabClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			detail.movieRecorderView.setVisibilityWithMode(0, false);
			detail.movieRecorderView.bringToFront();
			detail.faceLayout.setVisibility(8);
			detail.selectLayout.setVisibility(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
