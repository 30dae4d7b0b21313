/*
 * Item-click listener that toggles the tapped contact in the selection. The row position indexes
 * activity.members directly, so that list must follow the adapter's order. A bad index or a
 * non-ContactInfo element is only logged.
 */
package com.example.yjzh.customserver.video;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final MultSelectMemberActivity activity;

    MemberItemClickListener(MultSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            ContactInfo contact = (ContactInfo) activity.members.get(position);
            activity.toggleMember(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
