/*
 * Toggles the tapped contact's selection. The position indexes allMembers directly, so the adapter
 * must show that list in the same order; an out-of-range position is caught and printed.
 */
package com.example.yjzh.work.duty;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.contacts.item.CompanyContact;

/**
 * 条目被点击，切换其选择状态
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final DutySelectMembersListActivity activity;

    MemberItemClickListener(DutySelectMembersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            CompanyContact contact = activity.allMembers.get(position);
            activity.toggleSelection(contact);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
