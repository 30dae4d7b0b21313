/*
 * Opens the album picker through detail.openAlbum() when tapped.
 */
package com.example.yjzh.customserver;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;
	PrimaryActionClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		detail.openAlbum();
	}
}
