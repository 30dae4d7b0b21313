/*
 * One-shot layout listener that builds the group selection adapter once the quick-index bar has
 * been laid out. It then wires the bar to the contact list and its overlay label, passes it the
 * bar's measured height and makes it visible.
 */
package com.example.yjzh.group;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.example.yjzh.group.adapter.GroupSelectListAdapter;
import com.taihe.school.im.R;

import java.util.List;

class GroupSelectLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  GroupSelectLayoutListener(GroupSelectListActivity activity, List groups)
  {
    this.activity = activity;
    this.groups = groups;
  }

  @Override
  public void onGlobalLayout()
  {
    // Unregistered first so the setup runs only on the first layout pass.
    this.activity.quickBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  

    this.activity.selectAdapter = new GroupSelectListAdapter(this.activity, this.groups, this.activity.quickBar);
    this.activity.contactList.setAdapter(this.activity.selectAdapter);
    this.activity.quickBar.setOverlay((TextView)this.activity.findViewById(R.id.fast_position));
    this.activity.quickBar.setListView(this.activity.contactList);
    // getHeight is only meaningful after layout, which is why this work waits for the global
    // layout callback.
    this.activity.quickBar.setHight(this.activity.quickBar.getHeight());
    this.activity.quickBar.setVisibility(View.VISIBLE);
  }
  final GroupSelectListActivity activity;
  private final List groups;
}
