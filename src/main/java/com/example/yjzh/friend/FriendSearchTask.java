/*
 * Looks up one user by the text typed in FriendAddSearch and opens that user's profile when the
 * server returns one. It runs off the UI thread: builds a SelFrind request from the trimmed,
 * URL-encoded keyword and the current account name, then either shows a not-found toast or copies
 * the fields of "options" into a ContactInfo and posts FriendDetailOpener to the UI thread.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

import java.net.URLEncoder;

class FriendSearchTask implements Runnable {
    final FriendSearchClickListener owner;

    FriendSearchTask(FriendSearchClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        try {
            String value = owner.searchActivity.searchEditText.getText().toString().trim();
            String me = AccountStore.getCurrentAccount().getName();
            // URLEncoder with UTF-8 turns a space into "+" and non-ASCII characters into %XX
            // bytes, e.g. "a b" becomes "a+b"; the account name is appended as is.
            String url = "Admin/SelFrind?login=" + URLEncoder.encode(value, "UTF-8") + "&uuid=" + me;
            String rawJson = ServerClient.fetchApiRaw(url);
            // An empty response ends the task with no toast and no screen.
            if (!TextUtils.isEmpty(rawJson)) {
                JSONObject root = new JSONObject(rawJson);
                // isNull is true both for a JSON null and for a missing key, so either case shows
                // the toast.
                if (root.isNull("options")) {
                    owner.searchActivity.showToastOnActivity("用户不存在");
                } else {
                    JSONObject options = root.getJSONObject("options");
                    ContactInfo contact = new ContactInfo();
                    // Every key below is required: getInt and getString throw on a missing one,
                    // ending the task with neither toast nor profile screen. This response uses
                    // its own keys (Gender, HeadImg, ID, NickName), unlike the friend-list
                    // responses.
                    contact.setPosition(options.getInt("Gender"));
                    contact.setEmail(options.getString("HeadImg"));
                    contact.setName(options.getString("ID"));
                    contact.setHeadUrl(options.getString("Account"));
                    contact.setPhone(options.getString("NickName"));
                    contact.setUserId(options.getString("Remark"));
                    contact.setCompany(options.getString("Signature"));
                    contact.setPinyin(options.getString("schoolID"));
                    contact.setPinyinInitials(options.getString("schoolName"));
                    contact.setExtra(options.getString("enrollmentyear"));
                    contact.setSearchKey(options.getString("birthDay"));
                    contact.setSortKey(options.getString("constellation"));
                    contact.setZipCode(options.getString("schoolDepart"));
                    contact.setBirthday(options.getString("birthplace"));
                    contact.setAddress(options.getString("lovestatus"));
                    contact.setNote(options.getString("edu"));
                    contact.setFlag(options.getInt("con"));
                    contact.setContactsRaw(options.getString("picalbum"));
                    contact.setNickname(options.getString("RemarkNick"));
                    // The ContactInfo is fully filled before it is handed over, so the UI-thread
                    // opener never sees a half-built object.
                    owner.searchActivity.runOnUiThread(new FriendDetailOpener(this, contact));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
