/*
 * Opens the chat detail screen for a tapped friend row. It reads the item from the activity's
 * matchedFriends by position and passes its group flag, numeric id and name as extras.
 */
package com.example.yjzh.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceListDetail;

class FriendItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchMainActivity activity;

    FriendItemClickListener(SearchMainActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        try {
            SearchItem item = (SearchItem) activity.matchedFriends.get(position);
            Intent intent = new Intent(activity, CustomServiceListDetail.class);
            intent.putExtra("isGroupChat", item.isGroup());
            // A non-numeric id makes Integer.valueOf throw; the catch below prints it and no
            // screen opens.
            intent.putExtra("userid", Integer.valueOf(item.getId()));
            intent.putExtra("toNickName", item.getName());
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
