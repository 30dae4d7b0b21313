/*
 * Posted to the UI thread by NetworkLoadRunnable to close its company contact list screen after a
 * failed load.
 */
package com.example.yjzh.contacts;

class FinishActivityRunnable implements Runnable {
    final NetworkLoadRunnable loader;
    FinishActivityRunnable(NetworkLoadRunnable loader){
        this.loader = loader;
    }
    public void run(){
        loader.activity.finish();
    }
}
