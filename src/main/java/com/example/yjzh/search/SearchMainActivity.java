/*
 * Search screen over friends and groups. onResume rebuilds allFriends and allGroups as SearchItem
 * lists from FriendCache and GroupCache. It then sets the input to its own text, so
 * SearchTextWatcher filters the fresh data again. The watcher fills matchedFriends and
 * matchedGroups, toggles the two section layouts and calls the refresh methods, which attach new
 * SearchAdapters; the item click listeners read the same match lists by position.
 */
package com.example.yjzh.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ListViewForScrollView;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.util.PinyinUtils;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseActivity {

    private EditText searchInput;
    private ListViewForScrollView friendListView;
    private ListViewForScrollView groupListView;
    private SearchAdapter listAdapter;

    /**
     * Package-visible so SearchTextWatcher and the click listeners can read them; the watcher
     * replaces both match lists with new objects on each edit.
     */
    List allFriends = new ArrayList();
    List allGroups = new ArrayList();
    List matchedFriends = new ArrayList();
    List matchedGroups = new ArrayList();

    /**
     * Each section container is shown only while its match list is non-empty.
     */
    LinearLayout friendLayout;
    LinearLayout groupLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        try {
            loadContacts();
            // Setting the current text again fires SearchTextWatcher, which reruns the search on
            // the contacts just loaded; setSelection puts the cursor back at the end.
            String keyword = searchInput.getText().toString();
            searchInput.setText(keyword);
            searchInput.setSelection(keyword.length());
        }catch (Exception e){
            e.printStackTrace();
        }
       super.onResume();
    }


    private void loadContacts() {
        try {
            List groups = GroupCache.getGroups();
            List friends = FriendCache.getFriends();
            // Clearing first keeps repeated onResume calls from piling up duplicate entries.
            allGroups.clear();
            allFriends.clear();
            SearchItem item;
            GroupMember member;
            ContactInfo friend;

            for (int i = 0; i < groups.size(); i ++){
                member = (GroupMember)groups.get(i);
                // entries with role 1 are not offered in the search
                if(member.getRole() == 1) continue;
                item = new SearchItem();
                // For groups the id comes from getUserId and the cached path from getAvatarPath;
                // the members set here take part in SearchItem.matches.
                item.setId(member.getUserId());
                item.setGroup(true);
                item.setAvatarUrl(member.getAvatarUrl());
                item.setName(member.getName());
                item.setCachedAvatarUrl(member.getAvatarPath());
                item.setRemark(member.getJoinedIds());
                item.setMembers(member.getMembers());
                item.setPinyin(PinyinUtils.toPinyin(member.getName()));
                allGroups.add(item);
            }

            for (int i = 0; i < friends.size(); i ++){
                friend = (ContactInfo)friends.get(i);
                item = new SearchItem();
                // Friend fields come from the ContactInfo getters as they stand: getName gives the
                // id, getRemark the avatar url, getEmail the cached path.
                item.setId(friend.getName());
                item.setGroup(false);
                item.setAvatarUrl(friend.getRemark());
                item.setName(friend.getDisplayName());
                item.setCachedAvatarUrl(friend.getEmail());
                item.setPinyin(PinyinUtils.toPinyin(friend.getDisplayName()));
                allFriends.add(item);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    final void refreshGroupList() {
        try {
            // A new adapter is needed because the watcher swaps in a new matchedGroups object;
            // each one also makes its own PhotoLoader.
            listAdapter = new SearchAdapter(this, this.matchedGroups);
            this.groupListView.setAdapter(listAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    final void refreshFriendList() {
        try {
            // Same as the group refresh, bound to the current matchedFriends object.
            listAdapter = new SearchAdapter(this, this.matchedFriends);
            this.friendListView.setAdapter(listAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        ((ImageView) findViewById(R.id.left_bnt)).setOnClickListener(new BackClickListener(this));
        friendListView = (ListViewForScrollView)findViewById(R.id.serach_friend_list);
        friendListView.setOnItemClickListener(new FriendItemClickListener(this));
        groupListView = (ListViewForScrollView)findViewById(R.id.serach_group_list);
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        searchInput = (EditText) findViewById(R.id.search_main_edittext);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        friendLayout =(LinearLayout) findViewById(R.id.serach_friend_list_linearLayout);
        groupLayout = (LinearLayout)findViewById(R.id.serach_group_list_linearLayout);
        // Both sections stay hidden until a search finds something.
        friendLayout.setVisibility(View.GONE);
        groupLayout.setVisibility(View.GONE);
    }
}
