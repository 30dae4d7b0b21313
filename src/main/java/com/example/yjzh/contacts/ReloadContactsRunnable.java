/*
 * Posted to the UI thread after a network refresh to rerun loadContacts on the company contact
 * list screen.
 */
package com.example.yjzh.contacts;

class ReloadContactsRunnable implements Runnable {
    final NetworkLoadRunnable loader;
    ReloadContactsRunnable(NetworkLoadRunnable loader){
        this.loader = loader;
    }
    public void run(){
        loader.activity.loadContacts();
    }
}
