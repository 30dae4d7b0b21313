/*
 * Forwards every check change on a selection row's box to the activity's toggleSelect, for the
 * contact fixed at construction. isChecked is ignored and exceptions are printed.
 */
package com.example.yjzh.group.adapter2;

import android.widget.CompoundButton;

import com.example.yjzh.accounts.contact.ContactInfo;

class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SelectItemViewHolder holder;
    private final ContactInfo member;

    SelectCheckListener(SelectItemViewHolder homeAdapterHolder, ContactInfo accountGuid) {
    	this.holder = homeAdapterHolder;
        this.member = accountGuid;
    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
        	holder.activity.toggleSelect(member);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
