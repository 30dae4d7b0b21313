/*
 * Shows movieRecorderView in its true mode on top of other views and hides faceLayout and
 * selectLayout; FaceTabClickListener differs only by passing false.
 */
package com.example.yjzh.customserver;

import android.view.View;

class FaceTabSmoothClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	FaceTabSmoothClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			detail.movieRecorderView.setVisibilityWithMode(0, true);
			detail.movieRecorderView.bringToFront();
			detail.faceLayout.setVisibility(8);
			detail.selectLayout.setVisibility(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
