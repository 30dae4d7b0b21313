/*
 * Forwards any change to a row's CheckBox to the activity's toggleMember for the contact that was
 * bound when the listener was made. The new checked value is not passed on, so the activity
 * decides the new state; errors are only logged.
 */
package com.example.yjzh.customserver.video.holder;

import android.widget.CompoundButton;

import com.example.yjzh.accounts.contact.ContactInfo;

class MemberCheckListener implements  CompoundButton.OnCheckedChangeListener {
    final GroupSelectItemHolder holder;

    private final ContactInfo member;

    MemberCheckListener(GroupSelectItemHolder paramGroupSelectItemHolder, ContactInfo paramContactInfo) {
        this.holder = paramGroupSelectItemHolder;
        this.member = paramContactInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean bChecked) {
        try {
            this.holder.activity.toggleMember(this.member);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
