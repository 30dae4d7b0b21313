/*
 * Fetches the current user's collection from the server on a background thread and hands a
 * non-empty response to ParseCollectionTask on the UI thread.
 */
package com.example.yjzh.personal.collection;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class LoadCollectionTask implements Runnable {

    final CollectionActivity activity;

    LoadCollectionTask(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void run() {
        try {
            String response = ServerClient.fetchApiRaw("Chat/CollectionByItem?uid=" + AccountStore.getCurrentAccount().getUserId());
            if (!TextUtils.isEmpty(response)) {
                // ParseCollectionTask hides the overlay itself, so this path returns without
                // hiding it.
                activity.runOnUiThread(new ParseCollectionTask(this, response));
                return;
            }
            // An empty response hides the overlay and leaves the list without an adapter.
            activity.hideLoading();
        } catch (Exception e) {
            activity.hideLoading();
            e.printStackTrace();
        }
    }
}
