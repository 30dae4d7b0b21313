/*
 * Opens the long-press dialog for a search result, giving it an ItemActionHandler that can delete,
 * copy or forward that item.
 */
package com.example.yjzh.personal.collection;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;

class SearchItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectionSearchActivity activity;

    SearchItemLongClickListener(CollectionSearchActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        try {
            // The handler keeps this item for removal from filteredItems after a delete.
            CustomServiceMessage item = (CustomServiceMessage) activity.filteredItems.get(position);
            new LongClickDialog(activity, new ItemActionHandler(this, item), item).show();
            // True consumes the gesture so that the row's click listener does not also fire. On
            // failure, false lets normal handling continue.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
