/*
 * Builds the contact list adapter and the alphabet bar after the first layout pass, once the bar's
 * height is known.
 */
package com.example.yjzh.group.assistant;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.taihe.school.im.R;

import java.util.List;

class SelectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupAssistantSelectListActivity activity;
    private final List items;

    SelectLayoutListener(GroupAssistantSelectListActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not rebuild the adapter.
        activity.alphaBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.adapter = new SelectListAdapter(activity, items, activity.alphaBar);
        activity.listView.setAdapter(activity.adapter);
        activity.alphaBar.setOverlay((TextView) activity.findViewById(R.id.fast_position));
        activity.alphaBar.setListView(activity.listView);
        // Reads the measured height, which is only valid after layout.
        activity.alphaBar.setHight(activity.alphaBar.getHeight());
        activity.alphaBar.setVisibility(View.VISIBLE);
    }
}
