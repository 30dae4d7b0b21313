/*
 * Toggles a contact's selection when its row is tapped. The contact is looked up by position in
 * the activity's contact list.
 */
package com.example.yjzh.group.assistant;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final GroupAssistantSelectListActivity activity;

    SelectItemClickListener(GroupAssistantSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            ContactInfo item = (ContactInfo) activity.contacts.get(position);
            activity.toggleSelection(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
