/*
 * Sends a friend application for the tapped user on a worker thread and reacts to the JSON reply.
 * The reply is read for a boolean flag and an options message. The message, if any, is shown as a
 * toast. On success, the button update is posted to the UI thread, the user is added to
 * FriendCache with needRefresh set, and a push command naming both accounts is sent.
 */
package com.example.yjzh.friend.apply;

import android.app.Activity;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class ApplyFriendTask implements Runnable {

    final ApplyFriendClickListener click;
    /**
     * The user that the row showed at the tap; the worker reads this, not the holder, which a
     * scroll may rebind meanwhile.
     */
    final ContactInfo user;

    ApplyFriendTask(ApplyFriendClickListener applyFriendClickListener) {
        this.click = applyFriendClickListener;
        this.user = applyFriendClickListener.holder.user;
    }

    @Override
    public void run() {
        try {
            // An empty or null reply skips all handling; a reply missing flag or options throws,
            // and the exception is only printed.
            String res = ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + AccountStore.getCurrentAccount().getName()
                    + "&friendid=" + user.getName());
            if (!TextUtils.isEmpty(res)) {
                JSONObject obj = new JSONObject(res);
                boolean successful = obj.getBoolean("flag");
                String response = obj.getString("options");
                if (!TextUtils.isEmpty(response)) {
                    ((BaseActivity) click.holder.context).showToastOnActivity(response);
                }
                if (successful) {
                    ((Activity) click.holder.context).runOnUiThread(new ApplyFriendSuccessTask(this));
                    FriendCache.getFriends().add(user);
                    FriendCache.needRefresh = true;
                    PushService.sendCommandQuick("0111", AccountStore.getCurrentAccount().getName(), user.getName(), "", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
