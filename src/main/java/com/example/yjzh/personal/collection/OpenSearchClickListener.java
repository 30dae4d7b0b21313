/*
 * Opens the search screen after sharing the main screen's items list through
 * CollectionSearchActivity's static allItems.
 */
package com.example.yjzh.personal.collection;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    OpenSearchClickListener(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        try {
            // This passes the same list object, not a copy, so deletions on the search screen also
            // remove items here, and onResume then redraws them.
            CollectionSearchActivity.allItems = activity.items;
            Intent intent = new Intent(activity, CollectionSearchActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
