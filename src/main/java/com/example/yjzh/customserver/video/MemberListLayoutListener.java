/*
 * One-shot layout listener that builds the member list once the alphabetic index bar has been laid
 * out. It unregisters itself, then creates the adapter from the members and the bar and binds it
 * to the list. Next it links the bar to the hint view and to the list. Finally it passes the bar
 * its measured height and makes it visible.
 */
package com.example.yjzh.customserver.video;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.taihe.school.im.R;

import java.util.List;

class MemberListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultSelectMemberActivity activity;
    private final List members;

    MemberListLayoutListener(MultSelectMemberActivity activity, List members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not rebuild the adapter each time.
        activity.quickAlphabeticBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.adapter = new com.example.yjzh.customserver.video.adapter.MultSelectMemberAdapter(activity, members, activity.quickAlphabeticBar);
        activity.contactList.setAdapter(activity.adapter);
        activity.quickAlphabeticBar.setHintView(
                (TextView) activity.findViewById(R.id.fast_position));
        activity.quickAlphabeticBar.setListView(activity.contactList);
        // getHeight is only meaningful after layout, which is why this runs from a global layout
        // callback.
        activity.quickAlphabeticBar.setHight(activity.quickAlphabeticBar.getHeight());
        activity.quickAlphabeticBar.setVisibility(View.VISIBLE);
    }
}
