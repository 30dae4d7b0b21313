/*
 * Hosts four tab panels (chat sessions, friends, web page, personal) stacked in one FrameLayout,
 * with one shown at a time. onCreate loads saved caches and builds the views. It then registers a
 * connectivity receiver, marks itself and PushService active and starts the service; onDestroy
 * undoes these steps. Other threads reach the views only through the public refresh and notice
 * methods, which post small Runnables with runOnUiThread. An intent with a userid extra is
 * forwarded to the chat screen, both at launch and through onNewIntent.
 */
package com.example.yjzh;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.CompanyContactsCache;
import com.example.yjzh.contacts.CompanyContactsList;
import com.example.yjzh.contacts.LocalPhoneContactsList;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceList;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.customserver.store.DraftStore;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.friend.FriendCommonActivity;
import com.example.yjzh.friend.FriendListView;
import com.example.yjzh.friendzone.FriendZonePublishActivity;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.assistant.GroupAssistantStorage;
import com.example.yjzh.personal.PersonalMainView;
import com.example.yjzh.push.PushService;
import com.example.yjzh.search.SearchMainActivity;
import com.example.yjzh.webView.WebViewPanel;
import com.example.yjzh.work.duty.DutyMainActivity;
import com.taihe.school.im.R;

import java.util.List;

/**
 * 主界面：消息、好友、校园、我四个页签。启动推送服务，载入本地保存的好友、群、群发助手、
 * 草稿和公司通讯录。
 */
public class MainActivity extends BaseActivity {

	/* 主界面是否存活 */
	public static boolean active = false;

	/* 公司通讯录第一级的treeID */
	static final String COMPANY_ROOT_TREE_ID = "0";

	/**
	 * The panel fields are package-private so the Runnables and receiver in this package can reach
	 * them.
	 */
	CustomServiceList customServiceList;
	FriendListView friendListView;
	WebViewPanel webViewPanel;
	PersonalMainView personalMainView;
	private View[] tabContents;
	private TextView[] tabButtons;
	/**
	 * Titles are indexed like tabContents and tabButtons.
	 */
	private int[] tabTitles = { R.string.main_tab_chat, R.string.main_tab_friend, R.string.main_tab_web,
			R.string.main_tab_me };
	private TextView titleText;
	private TextView unreadText;
	private View newFriendDot;
	private ProgressBar loadingBar;
	/**
	 * Created with the activity but registered only in onCreate.
	 */
	private NetworkStateReceiver networkReceiver = new NetworkStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Runs before initViews so the saved data is already in place when the panels are built.
		loadLocalData();
		initViews();
		// A connectivity broadcast may arrive soon after registering, and the receiver then uses
		// customServiceList, which initViews has already set.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Static flags that other code reads to know whether the main screen and push service are
		// live; onDestroy resets them.
		active = true;
		PushService.active = true;
		startService(new Intent(this, PushService.class));
		// Handles the launching intent the same way onNewIntent handles later ones.
		openChat(getIntent());
	}

	/**
	 * 载入上次保存的数据，页签先显示这些，网络数据到了再刷新。
	 */
	private void loadLocalData() {
		FriendCache.loadFriends(this);
		GroupCache.loadGroups(this);
		GroupAssistantStorage.loadMessages(this);
		DraftStore.loadDrafts(this);
		CompanyContactsCache.loadUpdateTime(this);
		CompanyContactsCache.loadContacts(this);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.main_title);
		loadingBar = (ProgressBar) findViewById(R.id.main_loading);
		unreadText = (TextView) findViewById(R.id.main_unread_count);
		newFriendDot = findViewById(R.id.main_new_friend_dot);

		findViewById(R.id.main_search_btn).setOnClickListener(new OpenScreenClickListener(this, SearchMainActivity.class));
		findViewById(R.id.main_friend_zone_btn).setOnClickListener(new OpenScreenClickListener(this, FriendZonePublishActivity.class));
		findViewById(R.id.main_duty_btn).setOnClickListener(new OpenScreenClickListener(this, DutyMainActivity.class));
		findViewById(R.id.main_phone_contacts_btn).setOnClickListener(new OpenScreenClickListener(this, LocalPhoneContactsList.class));
		findViewById(R.id.main_common_friends_btn).setOnClickListener(new OpenScreenClickListener(this, FriendCommonActivity.class));
		findViewById(R.id.main_company_contacts_btn).setOnClickListener(new OpenScreenClickListener(this, CompanyContactsList.class));

		customServiceList = new CustomServiceList(this);
		friendListView = new FriendListView(this);
		webViewPanel = new WebViewPanel(this, getString(R.string.main_web_url));
		personalMainView = new PersonalMainView(this);
		// The order must match tabButtons and tabTitles: 0 chat, 1 friends, 2 web, 3 me. showTab
		// uses one index for all three arrays.
		tabContents = new View[] { customServiceList.view, friendListView.rootView, webViewPanel.contentView,
				personalMainView.rootView };
		tabButtons = new TextView[] { (TextView) findViewById(R.id.main_tab_chat),
				(TextView) findViewById(R.id.main_tab_friend), (TextView) findViewById(R.id.main_tab_web),
				(TextView) findViewById(R.id.main_tab_me) };
		FrameLayout content = (FrameLayout) findViewById(R.id.main_content);
		for (int i = 0; i < tabContents.length; i++) {
			// All four panels are added at full size on top of one another; showTab hides all but
			// one.
			content.addView(tabContents[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			tabButtons[i].setOnClickListener(new MainTabClickListener(this, i));
		}
		// The chat tab is shown first.
		showTab(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent instead of the one that first started
		// the activity.
		setIntent(intent);
		openChat(intent);
	}

	/**
	 * 从聊天通知进来时带着会话的userid、toNickName、isGroupChat，转给聊天界面。
	 */
	private void openChat(Intent intent) {
		// A missing intent, or one without a userid extra, is a normal launch, so no chat opens.
		if (intent == null || !intent.hasExtra("userid")) {
			return;
		}
		Intent chat = new Intent(this, CustomServiceListDetail.class);
		// putExtras copies every extra of the incoming intent, not only userid.
		chat.putExtras(intent);
		startActivity(chat);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only on creation, so changes made in other
		// screens show up.
		customServiceList.refresh(false);
		friendListView.refresh();
		personalMainView.refresh();
		updateLoading();
	}

	@Override
	protected void onDestroy() {
		active = false;
		PushService.active = false;
		customServiceList.unregisterPushCallback();
		// Pairs with registerReceiver in onCreate; a receiver left registered would leak the
		// activity.
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/**
	 * 切换页签。
	 */
	void showTab(int index) {
		// Every panel and button is updated, so exactly one panel is visible and one button is
		// selected. If index is outside 0 to 3, all panels are hidden and tabTitles throws.
		for (int i = 0; i < tabContents.length; i++) {
			tabContents[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			tabButtons[i].setSelected(i == index);
		}
		titleText.setText(tabTitles[index]);
		// Only the friend tab (1) and the personal tab (3) refresh when switched to; chat and web
		// keep their content.
		if (index == 1) {
			friendListView.refresh();
		} else if (index == 3) {
			personalMainView.refresh();
		}
	}

	/**
	 * 好友或群有变化，重新载入好友页签。可在任意线程调用。
	 */
	public void refreshFriends() {
		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise.
		runOnUiThread(new FriendRefreshTask(this));
	}

	/**
	 * 新的好友请求提示。可在任意线程调用。
	 */
	public void setNewFriendNotice(boolean show) {
		runOnUiThread(new NewFriendNoticeTask(this, show));
	}

	/**
	 * UI-thread side of setNewFriendNotice: updates the friend list's notice and the dot on the
	 * main screen together.
	 */
	final void showNewFriendNotice(boolean show) {
		friendListView.setNewFriendNoticeState(show);
		newFriendDot.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 群列表载入后刷新会话列表（removeAll时重新填会话的名称和头像）。
	 */
	public void setCustomServiceLoading(boolean removeAll) {
		// Callable from any thread, since it only posts a task.
		runOnUiThread(new CustomServiceRefreshTask(this, removeAll));
	}

	/**
	 * 好友列表载入后刷新会话列表。可在任意线程调用。
	 */
	public void stopCustomServiceLoading() {
		// Posts the same task as setCustomServiceLoading(false).
		runOnUiThread(new CustomServiceRefreshTask(this, false));
	}

	/**
	 * 好友或群还在载入时标题栏显示进度。
	 */
	final void updateLoading() {
		// Visible while the friend cache still needs a refresh or a group load is pending. The
		// refresh tasks call this after each list update, so the bar hides once both are done.
		loadingBar.setVisibility(FriendCache.needRefresh || GroupCache.loadPending ? View.VISIBLE : View.GONE);
	}

	/**
	 * 消息页签上显示所有会话的未读数之和。
	 */
	public void updateUnreadBadge(List sessions) {
		// Each element must be a ChatSession or the cast throws. Example: counts 3, 0 and 120 add
		// up to 123, which is shown as 99+, and a total of 0 hides the badge. The method touches a
		// view directly, so call it on the UI thread.
		int count = 0;
		for (int i = 0; i < sessions.size(); i++) {
			count += ((ChatSession) sessions.get(i)).getUnreadCount();
		}
		if (count > 0) {
			unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
			unreadText.setVisibility(View.VISIBLE);
		} else {
			unreadText.setVisibility(View.GONE);
		}
	}
}
