/*
 * Builds the contacts screen: a ListView with a header of shortcut rows, an alphabetic fast-scroll
 * bar and a FriendAlphaAdapter over the friends list. refresh re-sorts the current rows, then
 * starts background loads of the new-friend read flag and, while FriendCache.needRefresh is set,
 * of the friend list; their parsers write back into this object's package fields on the UI thread.
 * It also asks GroupCache to fetch groups when one is pending. The view starts from FriendCache's
 * list object, so in-place changes made through FriendCache show up here.
 */
package com.example.yjzh.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.friend.adapter.FriendAlphaAdapter;
import com.example.yjzh.friend.view.FriendQuickAlphabeticBar;
import com.example.yjzh.group.GroupCache;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class FriendListView extends View {
    private ListView listView;

    private RelativeLayout newFriendRow;

    private RelativeLayout groupChatRow;

    private RelativeLayout noticeRow;

    private RelativeLayout yjxxRow;

    private FriendQuickAlphabeticBar alphabeticBar;

    private FriendAlphaAdapter adapter;

    /**
     * Package-visible so FriendListParser can refill it in place and FriendItemClickHandler can
     * index it; the constructor swaps it for FriendCache's own list.
     */
    List friends = new ArrayList();

    /**
     * Last value written by FriendReadFlagParser; it is kept when a response is empty.
     */
    boolean readFlag = false;

    private TextView noticeText;

    private TextView newFriendNoticeText;

    private boolean noticeEnabled = false;

    /**
     * Orders by ContactInfo's avatar-path field, which the parsers fill with a first letter.
     */
    Comparator comparator = new FriendNameComparator(this);

    /**
     * Cast to Activity by the loaders, to BaseActivity to open profiles and post group updates,
     * and to MainActivity for the notice and loading calls.
     */
    Context context;

    public View rootView;

    /**
     * Views are bound before friends is taken from FriendCache; no adapter exists yet, so the list
     * stays empty until FriendListParser calls setAdapter.
     */
    public FriendListView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.friend_list_view, null);
        initViews();
        friends = FriendCache.getFriends();
    }

    /**
     * Sorting runs first on the current data; the loads run on their own threads and finish later
     * on the UI thread, so their results are not visible when refresh returns.
     */
    public void refresh() {
        sortAndNotify();
        loadReadFlag();
        if (FriendCache.needRefresh) loadFriendList();
        if (GroupCache.loadPending) GroupCache.fetchGroupList(new FriendSyncStateCallback(this));
    }

    private void loadReadFlag() {
        new Thread(new FriendReadFlagLoader(this)).start();
    }

    private void loadFriendList() {
        new Thread(new FriendListLoader(this)).start();
    }

    /**
     * Returns the key's string value, or "" when the key is absent, holds JSON null or reading
     * fails; for example {"Remark":null} gives "".
     */
    final String optStringSafe(JSONObject object, String key) {
        String value = "";
        try {
            if (object.has(key) && !object.isNull(key)) value = object.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setNoticeState(boolean visible) {
    }

    /**
     * Shows or hides the new-friend badge in the list header; the TextView is bound by initViews
     * during construction.
     */
    public void setNewFriendNoticeState(boolean visible) {
        try {
            if (visible) {
                newFriendNoticeText.setVisibility(View.VISIBLE);
            } else {
                newFriendNoticeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindHeaderViews(View headerView) {
        noticeText = (TextView) headerView.findViewById(R.id.notice_text);
        newFriendNoticeText = (TextView) headerView.findViewById(R.id.new_friend_notice_text);
    }

    /**
     * Header rows get their own click listeners, while taps on contact rows go to
     * FriendItemClickHandler; the header occupies list position 0.
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.contact_list);
        alphabeticBar = (FriendQuickAlphabeticBar) rootView.findViewById(R.id.fast_scroller);
        View headerView = LayoutInflater.from(context).inflate(R.layout.friend_list_head, null);
        bindHeaderViews(headerView);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new FriendItemClickHandler(this));
        newFriendRow = (RelativeLayout) headerView.findViewById(R.id.friend_new_relativeLayout);
        newFriendRow.setOnClickListener(new FriendNewClickListener(this));
        groupChatRow = (RelativeLayout) headerView.findViewById(R.id.group_chat_relativeLayout);
        groupChatRow.setOnClickListener(new OpenGroupMainListener(this));
        noticeRow = (RelativeLayout) headerView.findViewById(R.id.notice_relativeLayout);
        noticeRow.setOnClickListener(new OpenFriendSearchListener(this));
        yjxxRow = (RelativeLayout) headerView.findViewById(R.id.relativelayout_yjxx);
        yjxxRow.setOnClickListener(new OpenGroupSelectListener(this));
    }

    /**
     * Does nothing until setAdapter has run; afterwards it re-sorts the shared list in place and
     * redraws.
     */
    public void sortAndNotify() {
        try {
            if (adapter != null) {
                Collections.sort(friends, comparator);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the fast-scroll bar to the list with the bar's current height, then installs a fresh
     * FriendAlphaAdapter over list that also receives the bar.
     */
    final void setAdapter(List list) {
        try {
            alphabeticBar.setHintView((TextView) rootView.findViewById(R.id.fast_position));
            alphabeticBar.setListView(listView);
            alphabeticBar.setHight(alphabeticBar.getHeight());
            alphabeticBar.setVisibility(View.VISIBLE);
            adapter = new FriendAlphaAdapter(context, list, alphabeticBar);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
