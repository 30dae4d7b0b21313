package com.example.yjzh.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.contacts.item.CompanyContact;

/**
 * Routes a tap on a search result the same way as the main list: type 0 opens a
 * CompanyContactsList for the code, and other types go to the detail screen through the static
 * currentContact.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final CompanyContactsSearchList activity;
    SearchItemClickListener(CompanyContactsSearchList activity){
        this.activity = activity;
    }
	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id)
	{
		try{
			// Indexes results by position, so results must match the adapter on screen; a null
			// results list throws, and the tap is ignored.
			final CompanyContact contact = (CompanyContact)activity.results.get(position);
			if (contact.getType() == 0)
			{
				Intent intent = new Intent(activity, CompanyContactsList.class);
				intent.putExtra("treeID", contact.getCode());
				activity.startActivity(intent);
			}
			else
			{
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
