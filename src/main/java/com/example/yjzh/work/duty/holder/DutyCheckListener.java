/*
 * Forwards each checked-state change of a row's checkbox to the activity's toggleSelection for the
 * contact captured at bind time. The new isChecked value is ignored, and an exception from the
 * activity is printed and swallowed.
 */
package com.example.yjzh.work.duty.holder;

import android.widget.CompoundButton;

import com.example.yjzh.contacts.item.CompanyContact;

class DutyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DutySelectMemberHolder holder;
    private final CompanyContact contact;

    DutyCheckListener(DutySelectMemberHolder holder, CompanyContact contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            holder.activity.toggleSelection(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
