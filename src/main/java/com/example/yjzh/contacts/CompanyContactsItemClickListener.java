/*
 * Routes a tap in the company contact list. Entries whose getType is 0 open another
 * CompanyContactsList for the entry's code. All others are passed to
 * CompanyContactsPersonalActivity through its static currentContact field.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.contacts.item.CompanyContact;

class CompanyContactsItemClickListener implements AdapterView.OnItemClickListener{
	final CompanyContactsList activity;
	CompanyContactsItemClickListener(CompanyContactsList activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		try{
			// position indexes activity.contacts directly, so the adapter must show that same list
			// in the same order; otherwise the wrong contact opens, or an
			// IndexOutOfBoundsException is caught below.
			final CompanyContact contact = (CompanyContact) activity.contacts.get(position);
            if (contact.getType() == 0)
            {
                Intent intent = new Intent(activity, CompanyContactsList.class);
                // The code becomes the child screen's treeID, which that screen uses to filter
                // cached contacts by sort key.
                intent.putExtra("treeID", contact.getCode());
				activity.startActivity(intent);        			
            }
            else
            {
                // The static field must be set before startActivity, because the detail screen
                // reads it in onCreate and finishes at once if it is null.
                CompanyContactsPersonalActivity.currentContact = contact;
                Intent intent = new Intent(activity, CompanyContactsPersonalActivity.class);
    			activity.startActivity(intent);        			
            }
		}
		catch(Exception error){
			error.printStackTrace();
		}
	}
}
