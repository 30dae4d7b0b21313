/*
 * Lists friends next to an alphabet fast-scroll bar. onCreate finds the views and then starts
 * FriendCommonLoader on its own thread. showFriends takes a list, ties the bar to the list view
 * and hint text, and installs a FriendAlphaAdapter.
 */
package com.example.yjzh.friend;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.adapter.FriendAlphaAdapter;
import com.example.yjzh.friend.view.FriendQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class FriendCommonActivity extends BaseActivity {

	private ListView listView;
	private FriendQuickAlphabeticBar alphabeticBar;
	List friends = new ArrayList();
	private FriendAlphaAdapter friendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_common_activity);
		initViews();
		loadFriends();
	}

	private void loadFriends() {
		new Thread(new FriendCommonLoader(this)).start();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.contact_list);
		alphabeticBar = (FriendQuickAlphabeticBar) findViewById(R.id.fast_scroller);
		listView.setOnItemClickListener(new FriendCommonItemClickListener(this));
	}

	/**
	 * This touches views, so it must run on the UI thread. A failure is logged and leaves the list
	 * without an adapter.
	 */
	final void showFriends(List friends0) {
		try {
			alphabeticBar.setHintView((TextView) findViewById(R.id.fast_position));
			alphabeticBar.setListView(listView);
			// The bar is given its own current height, which is zero if it has not been laid out
			// yet.
			alphabeticBar.setHight(alphabeticBar.getHeight());
			// 0 is View.VISIBLE.
			alphabeticBar.setVisibility(0);
			friendAdapter = new FriendAlphaAdapter(this, friends0, alphabeticBar);
			listView.setAdapter(friendAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
