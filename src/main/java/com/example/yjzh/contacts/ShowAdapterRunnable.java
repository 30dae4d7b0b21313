package com.example.yjzh.contacts;

import com.example.yjzh.contacts.adapter.CompanyContactAdapter;

/**
 * UI-thread step of CompanyContactsList.loadContacts: builds a new CompanyContactAdapter over the
 * current contacts, passing false as the third argument, and installs it on the list view.
 */
class ShowAdapterRunnable implements Runnable {
    final CompanyContactsList activity;
    ShowAdapterRunnable(CompanyContactsList activity){
        this.activity = activity;
    }
    public void run(){
        try{
            activity.adapter = new CompanyContactAdapter(activity, activity.contacts, false);
            activity.listView.setAdapter(activity.adapter);
        }
        catch(Exception error){
            error.printStackTrace();
        }
    }
}
