/*
 * Background load of the current user's received approval items. Each entry of the list array
 * becomes a DutySendInfo with a CompanyContact attached, and RefreshReceiveListTask is posted to
 * redraw the adapter. refreshOnUiThread runs whether the request succeeds, returns empty or
 * throws.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.work.duty.holder.DutySendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadReceiveListTask implements Runnable {
    final DutyMainReceiveListActivity activity;

    LoadReceiveListTask(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String result = ServerClient.fetchApiRaw("Chat/SelectUsCheckApprovalInfoList?userid=" + AccountStore.getCurrentAccount().getUserId());
            // 提取返回消息
            if (!TextUtils.isEmpty(result)) {
                // A fresh list replaces receivedList only when a reply arrives; an empty reply
                // keeps the previous items.
                activity.receivedList = new ArrayList<>();
                JSONObject obj = new JSONObject(result);
                JSONArray array = obj.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    DutySendInfo info = new DutySendInfo();
                    JSONObject item = array.getJSONObject(i);
                    // Fields do not follow the JSON keys: date goes to sendNickname, id to title
                    // (used as aid by the delete, read and annotation calls), name to readStatus,
                    // url to content, length to sendDate.
                    info.setSendNickname(item.getString("date"));
                    info.setTitle(item.getString("id"));
                    info.setReadStatus(item.getString("name"));
                    info.setContent(item.getString("url"));
                    info.setSendDate(item.getString("length"));
                    // 复用字段，将联系人信息挂接在此
                    CompanyContact contact = new CompanyContact();
                    // isread is kept in the contact's gender, which MarkReadTask later sets to
                    // "1", and annotation in remark, which SubmitAnnotationTask updates.
                    contact.setJobTitle(item.getString("nickname"));
                    contact.setRemark(item.getString("annotation"));
                    contact.setGender(item.getString("isread"));
                    info.setContact(contact);
                    activity.receivedList.add(info);
                }
                activity.runOnUiThread(new RefreshReceiveListTask(this));
            }
            // Reached on every path, so the refresh step runs even when the reply is empty.
            activity.refreshOnUiThread();
        } catch (Exception ex) {
            activity.refreshOnUiThread();
            ex.printStackTrace();
        }
    }
}
