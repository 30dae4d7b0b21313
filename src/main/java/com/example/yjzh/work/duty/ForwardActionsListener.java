/*
 * Carries out the three long-press dialog actions for one received item, which is fixed when the
 * listener is built. Forward builds a message from the item and hands it to ForwardMessageActivity
 * through a static field, delete starts a background DeleteApprovalTask, and approval opens the
 * detail screen for the item through the static selectedItem.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;
import com.example.yjzh.work.duty.holder.DutySendInfo;

class ForwardActionsListener implements LongClickCallback {
    final ReceiveItemLongClickListener listener;
    private final DutySendInfo member;

    ForwardActionsListener(ReceiveItemLongClickListener listener, DutySendInfo member) {
        this.listener = listener;
        this.member = member;
    }

    @Override
    public void onForward() {
        try {
            CustomServiceMessage mainMessage = new CustomServiceMessage();
            // The item's content fills both file key and path, its sendDate the label, its
            // sendNickname the message id, and the attached contact's parentCode and jobTitle the
            // data path and recipient.
            mainMessage.setMessageType(4);
            mainMessage.setFileKey(member.getContent());
            mainMessage.setFilePath(member.getContent());
            mainMessage.setFileLabel(member.getSendDate());
            mainMessage.setSenderId(AccountStore.getCurrentAccount().getUserId());
            mainMessage.setMessageId(member.getSendNickname());
            mainMessage.setTimestamp(System.currentTimeMillis());
            mainMessage.setDataPath(member.getContact().getParentCode());
            mainMessage.setRecipientId(member.getContact().getJobTitle());
            // The message travels in a static field, not in the intent extras, so each forward
            // overwrites the previous one.
            ForwardMessageActivity.templateMessage = mainMessage;
            Intent listInfoIntent = new Intent(listener.activity, ForwardMessageActivity.class);
            listener.activity.startActivity(listInfoIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDelete() {
        // Runs on a new thread because DeleteApprovalTask makes a server call; the list update
        // comes back through runOnUiThread.
        new Thread(new DeleteApprovalTask(this, member)).start();
    }

    @Override
    public void onApproval() {
        // The detail screen shows the long-pressed item.
        DutyMainReceiveListDetailActivity.selectedItem = member;
        Intent listInfoIntent = new Intent(listener.activity, DutyMainReceiveListDetailActivity.class);
        listener.activity.startActivity(listInfoIntent);
    }
}
