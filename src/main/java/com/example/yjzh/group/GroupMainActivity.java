/*
 * Lists the user's groups from GroupCache, leaving out those whose role is 1, and opens a chosen
 * group through the item click listener. On each resume, when GroupCache.loadPending is set, it
 * asks GroupCache to fetch the list with GroupListRefreshCallback as the listener. Otherwise it
 * rereads the cached list, filters it and binds a new adapter.
 */
package com.example.yjzh.group;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.group.adapter.GroupMainListAdapter;
import com.example.yjzh.group.adapter2.GroupMember;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

/*
    群组主界面
 */
public class GroupMainActivity extends BaseActivity {

    private ImageView backButton;
    private ListView groupListView;

    List<GroupMember> groups = new ArrayList<GroupMember>();
    private GroupMainListAdapter groupAdapter;

    /**
     * Created with the activity and handed to GroupCache.fetchGroupList whenever a resume finds a
     * load pending.
     */
    private GroupStateListener groupChangeListener = new GroupListRefreshCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group_main_list_activity);

        initViews();
        groups = GroupCache.getGroups();
        filterGroups();
        bindAdapter();
    }


    /**
     * Builds a new list holding only groups whose role is not 1 and assigns it to groups, so the
     * cached list is only read; if an exception occurs, groups stays unfiltered.
     */
    final void filterGroups()
    {
        try
        {
            List newGroups = new ArrayList();

            for (int i = 0; i < groups.size(); i++)
            {
                if (((GroupMember)groups.get(i)).getRole() != 1)
                {
                    newGroups.add((GroupMember)groups.get(i));
                }
            }

            groups = newGroups;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /*
        初始化views
     */
    private void initViews() {
        backButton = (ImageView)findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new CloseMainClickListener(this));

        groupListView = (ListView)findViewById(R.id.group_main_list);
        groupListView.setOnItemClickListener(new GroupMemberItemClickListener(this));
    }

    /*
        listview数据绑定
     */
    final void bindAdapter() {
        try {
            // A new adapter is built on each call because filterGroups replaces groups with a new
            // list object.
            groupAdapter = new GroupMainListAdapter(this, groups);
            groupListView.setAdapter(groupAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {

        // onCreate has already bound the list, so the first resume either binds it a second time
        // or starts a fetch.
        refreshGroups();

        super.onResume();
    }

    private void refreshGroups(){
        if(GroupCache.loadPending)
            GroupCache.fetchGroupList(groupChangeListener);
        else{
            groups = GroupCache.getGroups();
            filterGroups();
            bindAdapter();
        }
    }
}
