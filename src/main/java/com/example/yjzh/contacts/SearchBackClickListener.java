package com.example.yjzh.contacts;

import android.view.View;

/**
 * Back-button handler that closes the company contact search screen.
 */
class SearchBackClickListener implements View.OnClickListener {
    final CompanyContactsSearchList activity;
	SearchBackClickListener(CompanyContactsSearchList activity){
        this.activity = activity;
    }
	public void onClick(View view){
		activity.finish();
	}
}
