/*
 * Click handler for the back image that closes the company contact list screen it was built with.
 */
package com.example.yjzh.contacts;

import android.view.View;

class CompanyContactsListBackListener implements View.OnClickListener {
	final CompanyContactsList activity;
	CompanyContactsListBackListener(CompanyContactsList activity){
		this.activity = activity;
	}
	public void onClick(View view){
		activity.finish();
	}
}
