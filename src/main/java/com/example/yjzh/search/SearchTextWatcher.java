/*
 * Runs the search after each edit of the input. The trimmed text is tested with SearchItem.matches
 * against every loaded friend and group. Matches go into new lists on the activity, each section
 * shows only when it has results, and both lists are rebound. Blank text gives empty lists and
 * hides both sections.
 */
package com.example.yjzh.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
    final SearchMainActivity activity;

    SearchTextWatcher(SearchMainActivity activity1) {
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
            // Trimming makes input of only spaces count as empty; for example " zh " searches for
            // "zh".
            String text = s.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                    // New list objects rather than clearing, so adapters built earlier keep their
                    // old lists until the refresh below rebinds.
                    this.activity.matchedFriends = new ArrayList();
                    this.activity.matchedGroups = new ArrayList();

                    for (int i = 0; i < this.activity.allFriends.size(); i++) {
                        if (((SearchItem) this.activity.allFriends.get(i))
                                .matches(text)) {
                            this.activity.matchedFriends
                                    .add((SearchItem) this.activity.allFriends.get(i));
                        }

                    }
                    // Friends section visibility depends only on this search's friend matches.
                    if(activity.matchedFriends.size() > 0){
                        this.activity.friendLayout.setVisibility(View.VISIBLE);
                    }else{
                        this.activity.friendLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < this.activity.allGroups.size(); i++) {
                        if (((SearchItem) this.activity.allGroups.get(i))
                                .matches(text)) {
                            this.activity.matchedGroups
                                    .add((SearchItem) this.activity.allGroups.get(i));
                        }
                    }
                    // Same rule for the groups section.
                    if(activity.matchedGroups.size() > 0){
                        this.activity.groupLayout.setVisibility(View.VISIBLE);
                    }else{
                        this.activity.groupLayout.setVisibility(View.GONE);
                    }

            } else {
                // Empty lists here make the refreshed views show no rows.
                this.activity.matchedFriends = new ArrayList();
                this.activity.matchedGroups = new ArrayList();
                this.activity.friendLayout.setVisibility(View.GONE);
                this.activity.groupLayout.setVisibility(View.GONE);
            }
            // Both branches reach here, so the views always rebind to the newest match lists,
            // empty ones included.
            this.activity.refreshFriendList();
            this.activity.refreshGroupList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
