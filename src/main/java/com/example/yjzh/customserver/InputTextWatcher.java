/*
 * Reacts to each edit of the chat input. It swaps selectButton between the select and send icons,
 * keeps detail.selectMode in step and caps the text at 2000 characters. It also sends a 0120 push
 * command to the chat user.
 */
package com.example.yjzh.customserver;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.EmojiSpanner;
import com.taihe.school.im.R;

class InputTextWatcher implements TextWatcher {
	final CustomServiceListDetail detail;

	InputTextWatcher(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			String text = s.toString().trim();
			// Whitespace-only text counts as empty, so SendClickListener sees selectMode true and
			// opens the select panel instead of sending.
			if (TextUtils.isEmpty(text)) {
				detail.selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_select);
				detail.selectMode = true;
			} else {
				detail.selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_send);
				detail.selectMode = false;
				if (text.length() > 2000) {
					detail.showToastOnActivity("超过输入上限");
					text = text.substring(0, 2000);
					// Writing the cut text back fires afterTextChanged again, but the text is now
					// at most 2000 characters, so it goes no deeper. The caret is then moved to
					// the end.
					detail.inputEdit.setText(EmojiSpanner.buildEmojiText(detail, text, true));
					detail.inputEdit.setSelection(text.length());
				}
			}

			// Sent on every edit, including the edit that empties the box.
			PushService.sendCommandQuick("0120", AccountStore.getCurrentAccount().getUserId(), new StringBuilder(String.valueOf(detail.userId)).toString(), "0001", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
