/*
 * Background check for company contact updates. When CompanyContactsCache.checkUpdate reports a
 * change, it refetches the contacts and posts ReloadContactsRunnable. Any exception shows a toast
 * and posts FinishActivityRunnable, which closes the list screen.
 */
package com.example.yjzh.contacts;

class NetworkLoadRunnable implements Runnable {
    final CompanyContactsList activity;

    NetworkLoadRunnable(CompanyContactsList activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            boolean needUpdate = CompanyContactsCache.checkUpdate(activity);
            if (needUpdate) {
                CompanyContactsCache.fetchContacts(activity);
                ReloadContactsRunnable reloadRunnable = new ReloadContactsRunnable(this);
                activity.runOnUiThread(reloadRunnable);
            }
        } catch (Exception error) {
            activity.showToastOnActivity("当前网络状态不好，请重新加载");
            error.printStackTrace();
            // The finish is posted instead of called directly, so the activity is closed on the UI
            // thread.
            FinishActivityRunnable finishRunnable = new FinishActivityRunnable(this);
            activity.runOnUiThread(finishRunnable);
        }
    }
}
