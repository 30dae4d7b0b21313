package com.example.yjzh.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Text watcher for the search box that starts a search after each edit whose trimmed text is not
 * empty.
 */
class SearchTextWatcher implements TextWatcher {
    final CompanyContactsSearchList activity;
	SearchTextWatcher(CompanyContactsSearchList activity){
        this.activity = activity;
    }
	public void onTextChanged(CharSequence s, int start, int before, int count){

	}
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after){

	}
	public void afterTextChanged(Editable s){
        try{
            String text = s.toString().trim();
            // Blank or whitespace-only input starts no search, and the previous results stay on
            // screen.
            if(!TextUtils.isEmpty(text)){
                activity.searchContacts(text);
            }
		}
		catch(Exception error){
			error.printStackTrace();
		}
	}
}
