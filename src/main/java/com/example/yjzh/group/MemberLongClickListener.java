/*
 * On a long press of a member, closes the group information screen with RESULT_OK and an @-mention
 * text for that member.
 */
package com.example.yjzh.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;

class MemberLongClickListener implements AdapterView.OnItemLongClickListener {
    private final GroupInformationActivity activity;

    MemberLongClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The extra add cell, at position members.size(), fails this check, so false is
            // returned and the long press is not consumed.
            if (position < activity.members.size()) {
                ContactInfo contact = activity.members.get(position);
                Intent intent = new Intent();


                // The trailing space separates the mention from the typed text. For example, the
                // display name "abc" becomes "@abc ".
                intent.putExtra("nickname", "@" + contact.getDisplayName() + " ");


                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
