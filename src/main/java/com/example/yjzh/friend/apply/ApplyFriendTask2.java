/*
 * Sends the current account's friend request for one contact to the server and acts on the JSON
 * reply. It shows the reply's options text as a toast. When flag is true, it marks FriendCache for
 * refresh; for status 2 or 1 it also adds friend.copy() to the cached friends and sends push
 * command 0110 or 0111. A NotifyAdapterTask is then run on the host activity's UI thread to redraw
 * the list.
 */
package com.example.yjzh.friend.apply;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class ApplyFriendTask2 implements Runnable {

	private final ContactInfo friend;
	final AddSearchFriendClickListener host;

	ApplyFriendTask2(AddSearchFriendClickListener host, ContactInfo friend) {
		super();
		this.host = host;
		this.friend = friend;
	}

	@Override
	public void run() {
		try {
			// The account name and the contact name are appended to the query string exactly as
			// returned.
			String url = "Admin/ApplyFriend?userid="
					+ AccountStore.getCurrentAccount().getName() + "&friendid="
					+ friend.getName();
			String result = ServerClient.fetchApiRaw(url);
			// An empty reply does nothing, not even the list redraw. A missing JSON key, or a host
			// context that is not a BaseActivity, throws into the catch, which also skips the
			// redraw.
			if (!TextUtils.isEmpty(result)) {
				JSONObject jo = new JSONObject(result);
				String options = jo.getString("options");
				((BaseActivity) (host.holder.context)).showToastOnActivity(options);
				// The toast is shown before flag is read, so a refused request still reports its
				// options text.
				boolean flag = jo.getBoolean("flag");
				if (flag) {
					FriendCache.needRefresh = true;
					int status = jo.getInt("status");
					// Only status 2 marks the contact selected and sends the display name. Any
					// status other than 1 or 2 only sets needRefresh.
					if (status == 2) {
						friend.setSelected(true);
						ContactInfo independent = friend.copy();
						FriendCache.getFriends().add(independent);

						PushService.sendCommandQuick("0110",
								AccountStore.getCurrentAccount().getName(),
								friend.getName(), AccountStore
										.getCurrentAccount().getDisplayName(),
								"");
					} else if (status == 1) {
						ContactInfo independent = friend.copy();
						FriendCache.getFriends().add(independent);

						PushService.sendCommandQuick("0111",
								AccountStore.getCurrentAccount().getName(),
								friend.getName(), "", "");
					}
				}
				((BaseActivity) (host.holder.context)).runOnUiThread(new NotifyAdapterTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
