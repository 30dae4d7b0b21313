/*
 * Background job that saves the selected photos to the profile. It uploads each photo that lacks a
 * url and joins all urls into a comma list, which it sends as pic to Home/EditTuser. On "Success"
 * it copies the list into the account, saves it and refreshes the grid on the UI thread.
 * hideLoading runs on the normal path and in the catch.
 */
package com.example.yjzh.personal;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.HttpHelper;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.selectphoto.util.PhotoItem;

class SavePhotosTask implements Runnable {
    final PersonalInformationSetting activity;

	SavePhotosTask(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<PhotoItem> photoItems = SelectedPhotos.selectedItems;
			// Uploads run one after another on this thread; a photo that already has a url is not
			// uploaded again.
			for (int n = 0; n < photoItems.size(); ++n) {
				if (TextUtils.isEmpty(photoItems.get(n).url)) {
					String url = HttpHelper.uploadFile(photoItems.get(n).path);
					photoItems.get(n).url = url;
				}
			}

			String pic = "";
			// Items whose url is still empty are left out of the list.
			for (int n = 0; n < photoItems.size(); ++n) {
				if (!TextUtils.isEmpty(photoItems.get(n).url)) {
					pic += "," + photoItems.get(n).url;
				}
			}
			// Each url was prefixed with a comma, so dropping the first comma turns ",a.jpg,b.jpg"
			// into "a.jpg,b.jpg"; with no urls the list stays empty.
			String raw = pic.replaceFirst(",", "");
			String url = "Home/EditTuser?id=" + AccountStore.getCurrentAccount().getName() + "&pic=" + raw;
			String result = ServerClient.fetchApiRaw(url);

			if (!TextUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				String code = object.getString("options");
				if ("Success".equals(code)) {
					// The account's contacts list is refilled with the same PhotoItem objects the
					// grid shows.
					activity.account.getContacts().clear();
					activity.account.getContacts().addAll(photoItems);
					activity.account.setContactsRawOnly(raw);
					AccountStore.saveAccount(activity);
					// Adapter changes must happen on the UI thread, so the refresh is posted
					// there.
					activity.runOnUiThread(new NotifyAdapterTask(this));
				} else {
					String msg = object.getString("msg");
					if (!TextUtils.isEmpty(msg)) {
						activity.showToastOnActivity(msg);
					}
				}
			}

			activity.hideLoading();
		} catch (Exception e) {
			activity.hideLoading();
			e.printStackTrace();
		}
	}
}
