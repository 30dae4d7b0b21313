/*
 * Background job that fetches every contact member from the server with an empty nick filter and
 * turns each entry of the option array into a CompanyContact. allMembers is replaced by a new list
 * before the loop and filled in place; an empty reply leaves the old list untouched. Bad JSON or a
 * missing key throws, is printed, and posts no UI update.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.util.PinyinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载联系人列表线程
 */
class LoadContactsTask implements Runnable {
    final DutySelectMembersListActivity activity;

    LoadContactsTask(DutySelectMembersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String result = ServerClient.fetchApiRaw("Admin/SelectContactMemberInfo?nick=");
            if (!TextUtils.isEmpty(result)) {
                JSONObject all = new JSONObject(result);
                JSONArray array = all.getJSONArray("option");
                activity.allMembers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    CompanyContact contact = new CompanyContact();
                    JSONObject obj = array.getJSONObject(i);
                    // Server keys land in setters that do not match them by name: nickname goes to
                    // jobTitle, companyname to pinyin, mobilephone to name, mail to department,
                    // pos to phone, headimg to parentCode, UserId to type, con to memberCount;
                    // readers of these contacts must follow this mapping.
                    contact.setCode(obj.getString("id"));
                    contact.setJobTitle(obj.getString("nickname"));
                    contact.setPinyin(obj.getString("companyname"));
                    contact.setCountryCode(obj.getString("tele"));
                    contact.setName(obj.getString("mobilephone"));
                    contact.setDepartment(obj.getString("mail"));
                    contact.setDepartmentName(obj.getString("department"));
                    contact.setPhone(obj.getString("pos"));
                    contact.setParentCode(obj.getString("headimg"));
                    contact.setType(obj.getInt("UserId"));
                    contact.setMemberCount(obj.getInt("con"));
                    // extra holds the first letter PinyinUtils derives from the nickname, the same
                    // text stored in jobTitle; gender is always blanked.
                    String pinyin = PinyinUtils.getFirstLetter(obj.getString("nickname"));
                    contact.setExtra(pinyin);
                    contact.setGender("");
                    activity.allMembers.add(contact);
                }
                // Sorting and display run on the UI thread in SortContactsTask, which reads
                // allMembers back through this task's activity.
                activity.runOnUiThread(new SortContactsTask(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
