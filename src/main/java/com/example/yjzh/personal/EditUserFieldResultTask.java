/*
 * Runs on the UI thread with the server's reply to one profile-field edit posted by
 * EditUserFieldTask. If the reply is JSON whose options is "Success", it writes the value into the
 * activity's account with the setter for the field code (10 to 19) and updates the text view tied
 * to that code. It then saves the account. Otherwise it shows the reply's msg as a toast. An empty
 * reply is dropped without any update or message.
 */
package com.example.yjzh.personal;

import android.text.TextUtils;

import org.json.JSONObject;

import com.example.yjzh.accounts.AccountStore;

class EditUserFieldResultTask implements Runnable {
    final EditUserFieldTask parentTask;
    private final String response;
    private final int field;
    private final String content;

	EditUserFieldResultTask(EditUserFieldTask parentTask, String response, int field, String content) {
		this.parentTask = parentTask;
		this.response = response;
		this.field = field;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			// TextUtils.isEmpty also covers a null reply, so a request that returned nothing skips
			// all updates and toasts.
			if (!TextUtils.isEmpty(response)) {
				JSONObject object = new JSONObject(response);
				String code = object.getString("options");
				if ("Success".equals(code)) {
					switch (field) {
					// Field 10 carries the numeric gender id as text, e.g. "2" becomes position 2.
					// A non-number throws before the setter runs and is caught below, which leaves
					// the account unchanged and unsaved.
					case 10:
						parentTask.activity.account.setPosition(Integer.valueOf(content).intValue());
						parentTask.activity.updateGenderText();
						break;
					case 11:
						parentTask.activity.account.setPhone(content);
						parentTask.activity.nicknameView.setText(parentTask.activity.account.getDisplayName());
						break;
					case 12:
						parentTask.activity.account.setCompany(content);
						parentTask.activity.signatureView.setText(parentTask.activity.account.getCompany());
						break;
					case 13:
						parentTask.activity.account.setSearchKey(content);
						parentTask.activity.birthdayView.setText(parentTask.activity.account.getSearchKey());
						break;
					case 14:
						parentTask.activity.account.setSortKey(content);
						parentTask.activity.constellationView.setText(parentTask.activity.account.getSortKey());
						break;
					case 15:
						parentTask.activity.account.setBirthday(content);
						parentTask.activity.hometownView.setText(parentTask.activity.account.getBirthday());
						break;
					case 16:
						parentTask.activity.account.setAddress(content);
						parentTask.activity.loveStateView.setText(parentTask.activity.account.getAddress());
						break;
					case 17:
						parentTask.activity.account.setZipCode(content);
						parentTask.activity.departmentView.setText(parentTask.activity.account.getZipCode());
						break;
					case 18:
						parentTask.activity.account.setNote(content);
						parentTask.activity.qualificationsView.setText(parentTask.activity.account.getNote());
						break;
					case 19:
						parentTask.activity.account.setExtra(content);
						parentTask.activity.admissionDateView.setText(parentTask.activity.account.getExtra());
						break;
					// An unknown code changes nothing, but the account is still saved below.
					default:
						break;
					}
					// Saving happens only on success, so a rejected edit leaves the stored account
					// as it was.
					AccountStore.saveAccount(parentTask.activity);
				} else {
					// getString throws when the reply has no msg; the catch below then swallows
					// it, so no toast appears.
					String msg = object.getString("msg");
					if (!TextUtils.isEmpty(msg)) {
						parentTask.activity.showToastOnActivity(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
