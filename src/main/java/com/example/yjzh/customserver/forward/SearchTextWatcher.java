/*
 * Filters the contact list as the search text changes; only afterTextChanged does any work.
 */
package com.example.yjzh.customserver.forward;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher{
	final ForwardMessageActivity activity;

	SearchTextWatcher(ForwardMessageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onTextChanged(CharSequence seq,int start,int before,int count){}

	@Override
	public void beforeTextChanged(CharSequence seq,int start,int before,int count){}

	@Override
	public void afterTextChanged(Editable edit){
		try{
			String keyword=edit.toString().trim();
			// A non-blank trimmed keyword builds a new list of the items whose matches method
			// accepts it, while blank text restores allItems itself. Either way the adapter is
			// rebuilt because the list object changed. Selection is stored on each item, so it
			// survives filtering.
			if(!TextUtils.isEmpty(keyword)){
				activity.displayItems=new ArrayList();
				for(int i=0;i<activity.allItems.size();i++){
					if(((ForwardItem)activity.allItems.get(i)).matches(keyword)){
						activity.displayItems.add((ForwardItem)activity.allItems.get(i));
					}
				}
			}else{
				activity.displayItems=activity.allItems;
			}
			activity.refreshAdapter();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
