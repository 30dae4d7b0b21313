/*
 * Opens the long-press dialog for a row of the main collection list, passing a
 * MessageActionHandler built with the item and its position.
 */
package com.example.yjzh.personal.collection;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectionActivity activity;

    ItemLongClickListener(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        try {
            CustomServiceMessage item = (CustomServiceMessage) activity.items.get(position);
            new LongClickDialog(activity, new MessageActionHandler(this, item, position), item).show();
            // Returning true consumes the long press so that the row's click does not also fire.
            // False is returned when the lookup or the dialog fails.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
