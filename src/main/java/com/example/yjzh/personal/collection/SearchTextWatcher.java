/*
 * Refilters the search results after every edit. It builds a new filteredItems list from the
 * allItems entries whose matchesKeyword accepts the trimmed text, then rebinds the adapter.
 */
package com.example.yjzh.personal.collection;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.yjzh.customserver.CustomServiceMessage;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {

    final CollectionSearchActivity activity;

    SearchTextWatcher(CollectionSearchActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Because the text is trimmed, input of only spaces counts as empty and shows no
            // results.
            String searchTerm = s.toString().trim();
            // A new list is made each time rather than clearing the old one in place, so
            // bindAdapter below must attach it.
            activity.filteredItems = new ArrayList();
            // Empty input leaves the new list empty, so clearing the box empties the results
            // instead of showing all items.
            if (!TextUtils.isEmpty(searchTerm)) {
                for (int i = 0; i < CollectionSearchActivity.allItems.size(); i++) {
                    if (((CustomServiceMessage) CollectionSearchActivity.allItems.get(i)).matchesKeyword(searchTerm)) {
                        activity.filteredItems.add((CustomServiceMessage) CollectionSearchActivity.allItems.get(i));
                    }
                }
            }
            activity.bindAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
