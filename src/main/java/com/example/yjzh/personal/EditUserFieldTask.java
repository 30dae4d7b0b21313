/*
 * Background job that sends one profile field to the server. It URL-encodes the value, picks the
 * query parameter for field code 10 to 19, and calls Home/EditTuser with the current account's
 * name as id. It then posts the raw reply to the UI thread as an EditUserFieldResultTask.
 */
package com.example.yjzh.personal;

import android.net.Uri;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.accounts.AccountStore;

class EditUserFieldTask implements Runnable {
    final PersonalInformationSetting activity;
    private final String content;
    private final int field;

	EditUserFieldTask(PersonalInformationSetting activity, String content, int field) {
		this.activity = activity;
		this.content = content;
		this.field = field;
	}

	@Override
	public void run() {
		try {
			// Encoding keeps characters such as & or spaces in the value from breaking the query
			// string.
			String encoded = Uri.encode(content);
			String current = "";
			switch (field) {
			case 10:
				current = "&gender=" + encoded;
				break;
			case 11:
				current = "&nickname=" + encoded;
				break;
			case 12:
				current = "&Signature=" + encoded;
				break;
			case 13:
				current = "&birth=" + encoded;
				break;
			case 14:
				current = "&xz=" + encoded;
				break;
			case 15:
				current = "&bplace=" + encoded;
				break;
			case 16:
				current = "&ltu=" + encoded;
				break;
			case 17:
				current = "&sdp=" + encoded;
				break;
			case 18:
				current = "&edu=" + encoded;
				break;
			case 19:
				current = "&emy=" + encoded;
				break;
			// An unknown code adds no parameter, so the request carries only the id.
			default:
				break;
			}
			String url = "Home/EditTuser?id=" + AccountStore.getCurrentAccount().getName() + current;
			String result = ServerClient.fetchApiRaw(url);
			// The same field and content travel with the reply so the UI step applies exactly the
			// value that was sent.
			activity.runOnUiThread(new EditUserFieldResultTask(this, result, field, content));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
