/*
 * Runs on the UI thread after LoadSchoolListTask fills Login.schools, and rebuilds the school
 * spinner from that list.
 */
package com.example.yjzh.accounts;

class RefreshSchoolsTask implements Runnable {

    final LoadSchoolListTask loader;

    RefreshSchoolsTask(LoadSchoolListTask loader) {
        this.loader = loader;
    }

    public void run() {
        loader.login.populateSchoolSpinner();
    }
}
