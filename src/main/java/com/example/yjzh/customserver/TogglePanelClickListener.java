/*
 * Switches the bottom bar between its states: a visible bottomEditLayout switches to the voice
 * state, and any other visibility switches to the edit state.
 */
package com.example.yjzh.customserver;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	TogglePanelClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			if (detail.bottomEditLayout.getVisibility() == 0) {
				detail.showVoiceState();
			} else {
				detail.showEditState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
