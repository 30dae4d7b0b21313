/*
 * Runs off the UI thread to ask the server to delete one approval record, keyed by the item's
 * title as aid and the current user's id. The reply is parsed as JSON: any non-empty msg is
 * toasted, and when flag is true RemoveReceiveItemTask is posted to the UI thread to drop the item
 * from the list. An empty reply does nothing, and a missing msg or flag key throws, which is
 * printed and swallowed.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.work.duty.holder.DutySendInfo;

import org.json.JSONObject;

/**
 * 请求服务器删除该审批记录
 */
class DeleteApprovalTask implements Runnable {
    private final DutySendInfo member;
    final ForwardActionsListener parent;

    DeleteApprovalTask(ForwardActionsListener parent, DutySendInfo member) {
        this.parent = parent;
        this.member = member;
    }

    @Override
    public void run() {
        try {
            String result = ServerClient.fetchApiRaw("Chat/DelectUsSubmitApprovalInfo?aid=" + member.getTitle() + "&userid=" + AccountStore.getCurrentAccount().getUserId());
            // 提取返回消息
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                String msg = obj.getString("msg");
                if (!TextUtils.isEmpty(msg))
                    parent.listener.activity.showToastOnActivity(msg);
                boolean flag = obj.getBoolean("flag");
                if (flag) {
                    parent.listener.activity.runOnUiThread(new RemoveReceiveItemTask(this, member));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
