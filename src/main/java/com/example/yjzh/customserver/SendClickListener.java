/*
 * Handles the button beside the chat input. With empty input or selectMode set, it toggles
 * selectLayout against the soft keyboard; otherwise it sends the text as a type 1 message.
 * detail.faceMode guards against re-entry and is cleared on both the normal and the exception
 * path.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.view.View;

class SendClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	SendClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			if (detail.faceMode) {
				return;
			}
			detail.faceMode = true;
			String text = detail.inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(text) || detail.selectMode) {
				// Only VISIBLE and GONE are handled; an INVISIBLE layout changes nothing.
				if (detail.selectLayout.getVisibility() == 0) {
					detail.faceLayout.setVisibility(8);
					detail.selectLayout.setVisibility(8);
					detail.inputMethodManager.showSoftInput(detail.inputEdit, 0);
				} else if (detail.selectLayout.getVisibility() == 8) {
					detail.selectLayout.setVisibility(0);
					detail.inputMethodManager.hideSoftInputFromWindow(detail.inputEdit.getWindowToken(), 0);
					detail.showEditState();
				}
			} else {
				CustomServiceMessage message = detail.createMessage();
				message.setName(text);
				message.setMessageType(1);
				detail.messages.add(message);
				detail.rebuildAdapter();
				// Clearing the input fires InputTextWatcher, which switches the button back to
				// select mode.
				detail.inputEdit.setText("");
				detail.messageList.setSelection(detail.messages.size());
				// The row is added before sending, and SendTextResultHandler later sets its state
				// to 3 on success or 2 on failure.
				new Thread(new SendTextTask(this, text, message)).start();
			}

			detail.faceMode = false;
		} catch (Exception e) {
			e.printStackTrace();
			detail.faceMode = false;
		}
	}
}
