/*
 * Loads the full profile of the tapped applicant on a worker thread, copies the reply's options
 * object into a new ContactInfo and posts a ShowProfileTask to open the profile screen. It clears
 * the holder's requesting flag, which FriendNewAddClickListener set, on both the normal and the
 * failing path, so the next tap can start another request.
 */
package com.example.yjzh.friend.apply;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class FetchUserInfoTask implements Runnable {
    final FriendNewAddClickListener click;
    /**
     * The user that the row showed at the tap; a scroll may rebind the holder meanwhile.
     */
    private final ContactInfo tapped;

    FetchUserInfoTask(FriendNewAddClickListener friendNewAddClickListener) {
        this.click = friendNewAddClickListener;
        this.tapped = friendNewAddClickListener.holder.user;
    }

    @Override
    public void run() {
        try {
            String res = ServerClient.fetchApiRaw("Admin/GetInfo?userid=" + tapped.getName() + "&uuid=" + AccountStore.getCurrentAccount().getName());
            if (!TextUtils.isEmpty(res)) {
                JSONObject obj = new JSONObject(res);
                // A null or absent options object means no profile is shown, though the flag is
                // still cleared below.
                if (!obj.isNull("options")) {
                    JSONObject options = obj.getJSONObject("options");
                    // Keys are stored through setters of other names, HeadImg through setEmail and
                    // schoolName through setPinyinInitials among them; any missing key makes
                    // getString or getInt throw, so no profile opens.
                    ContactInfo user = new ContactInfo();
                    user.setPosition(options.getInt("Gender"));
                    user.setEmail(options.getString("HeadImg"));
                    user.setName(options.getString("ID"));
                    user.setHeadUrl(options.getString("Account"));
                    user.setPhone(options.getString("NickName"));
                    user.setUserId(options.getString("Remark"));
                    user.setCompany(options.getString("Signature"));
                    user.setPinyin(options.getString("schoolID"));
                    user.setPinyinInitials(options.getString("schoolName"));
                    user.setExtra(options.getString("enrollmentyear"));
                    user.setSearchKey(options.getString("birthDay"));
                    user.setSortKey(options.getString("constellation"));
                    user.setZipCode(options.getString("schoolDepart"));
                    user.setBirthday(options.getString("birthplace"));
                    user.setAddress(options.getString("lovestatus"));
                    user.setNote(options.getString("edu"));
                    user.setFlag(options.getInt("con"));
                    user.setContactsRaw(options.getString("picalbum"));
                    user.setNickname(options.getString("RemarkNick"));
                    ((BaseActivity) click.holder.context).runOnUiThread(new ShowProfileTask(this, user));
                }
            }
            // Cleared here rather than in a finally block, so the catch below repeats it.
            click.holder.requesting = false;
        } catch (Exception e) {
            click.holder.requesting = false;
            e.printStackTrace();
        }
    }
}
