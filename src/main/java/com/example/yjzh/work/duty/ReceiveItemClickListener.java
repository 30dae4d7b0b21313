/*
 * Opens the detail screen for the tapped row by storing the item in the static
 * DutyMainReceiveListDetailActivity.selectedItem, which the detail classes read instead of intent
 * extras. The position indexes receivedList directly; an out-of-range index is caught and printed,
 * and nothing opens.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击查看详情
 */
class ReceiveItemClickListener implements AdapterView.OnItemClickListener {
    final DutyMainReceiveListActivity activity;

    ReceiveItemClickListener(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            DutyMainReceiveListDetailActivity.selectedItem = activity.receivedList.get(position);
            Intent listInfoIntent = new Intent(activity, DutyMainReceiveListDetailActivity.class);
            activity.startActivity(listInfoIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
