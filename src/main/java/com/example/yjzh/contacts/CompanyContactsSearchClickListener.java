/*
 * Click handler on the list screen's search box that opens the separate CompanyContactsSearchList
 * screen; launch errors are printed and otherwise ignored.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.view.View;

class CompanyContactsSearchClickListener implements View.OnClickListener {
	final CompanyContactsList activity;

    CompanyContactsSearchClickListener(CompanyContactsList activity){
        this.activity = activity;
    }

	public void onClick(View v) {
		try{
            Intent intent = new Intent(activity, CompanyContactsSearchList.class);
            activity.startActivity(intent);
		}
		catch(Exception error){
			error.printStackTrace();
		}
	}
	
}
