/*
 * Toggles the tapped friend's selection in GroupSelectListActivity, using the clicked position as
 * an index into the activity's friends list.
 */
package com.example.yjzh.group;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;

class GroupSelectItemClickListener
  implements AdapterView.OnItemClickListener
{
  GroupSelectItemClickListener(GroupSelectListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    try
    {
      // position must line up with friends, so the adapter must show that list in the same order;
      // an out-of-range position throws and is caught.
      ContactInfo contact = (ContactInfo)this.activity.friends.get(position);
      this.activity.toggleSelect(contact);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  final GroupSelectListActivity activity;
}
