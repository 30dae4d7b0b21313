package com.example.yjzh.contacts;

import com.example.yjzh.contacts.adapter.CompanyContactAdapter;

/**
 * Runs on the UI thread to wrap results in a new CompanyContactAdapter, passing true as the third
 * argument, and set it on the search screen's list.
 */
class SearchAdapterRunnable implements Runnable {
    final CompanyContactsSearchList activity;
	SearchAdapterRunnable(CompanyContactsSearchList activity){
        this.activity = activity;
    }
	public void run(){
		try{
			activity.adapter = new CompanyContactAdapter(
                activity,
                activity.results,
                true
            );
			activity.listView.setAdapter(activity.adapter);
		}
		catch(Exception error){
			error.printStackTrace();
		}
	}
}
