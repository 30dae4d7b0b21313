/*
 * Member picker screen. It loads contacts on a background LoadContactsTask, binds them to a
 * DutySelectMembersAdapter with a quick alphabetic bar, and toggles each tapped contact's selected
 * flag while keeping selectedList and the confirm button in step. Selection is stored on the
 * contact objects themselves, so onDestroy clears the flag on each entry of allMembers to keep
 * those objects from staying marked after the screen closes. The static pendingMembers is reset to
 * null on each onCreate.
 */
package com.example.yjzh.work.duty;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.work.duty.adapter.DutySelectMembersAdapter;
import com.example.yjzh.contacts.view.QuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DutySelectMembersListActivity extends BaseActivity
{

    private ImageView backButton;
    private TextView confirmButton;
    private boolean loaded;
    private DutySelectMembersAdapter memberAdapter;
    private ListView memberList;
    private QuickAlphabeticBar quickAlphabeticBar;
    /**
     * Read here only by onDestroy. If it is still null at that point, the loop's
     * NullPointerException is caught and printed.
     */
    List<CompanyContact> allMembers;
    /**
     * Orders contacts by getExtra; see DutySelectMembersComparator for the null handling.
     */
    Comparator nameComparator;
    /**
     * Contacts that are currently ticked, kept in the order they were ticked; toggleSelection adds
     * and removes entries.
     */
    List selectedList;
    /**
     * Public and static; onCreate sets it to null right after loading starts.
     */
    public static List pendingMembers;

    /**
     * These are set in the constructor, before onCreate, so the comparator and the selection list
     * exist before any view callback fires.
     */
    public DutySelectMembersListActivity()
    {
        selectedList = new ArrayList();
        nameComparator = new DutySelectMembersComparator(this);
        loaded = false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.duty_select_member_list_activity);
        initViews();
        // loadMembers only starts a thread, so onCreate returns before any contacts arrive; the
        // list shows nothing until showMembers binds an adapter.
        loadMembers();
        pendingMembers = null;
    }

    private void loadMembers()
    {
        (new Thread(new LoadContactsTask(this))).start();
    }

    private void initViews()
    {
        backButton = (ImageView)findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new CloseClickListener(this));
        confirmButton = (TextView)findViewById(R.id.group_select_confirm_textview);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        memberList = (ListView)findViewById(R.id.contact_list);
        // The bar is only looked up here; bindAdapter connects it to the list once there is data.
        quickAlphabeticBar = (QuickAlphabeticBar)findViewById(R.id.fast_scroller);
        memberList.setOnItemClickListener(new MemberItemClickListener(this));
    }

    public void toggleSelection(CompanyContact companycontact)
    {
        try
        {
            boolean flag;
            // The new state is the inverse of the current flag. Example: with two contacts ticked,
            // tapping a third adds it and the button shows the base label followed by "(3)";
            // unticking all three disables the button and restores the plain label in black.
            if (!companycontact.isSelected())
                flag = true;
            else
                flag = false;
            if (flag)
                selectedList.add(companycontact);
            else
                selectedList.remove(companycontact);
            companycontact.setSelected(flag);
            // memberAdapter is null until bindAdapter runs, and the check avoids a
            // NullPointerException in that window.
            if (memberAdapter != null)
                memberAdapter.notifyDataSetChanged();
            if (selectedList.size() < 1)
            {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(getResources().getColor(R.color.black));
                confirmButton.setText("\u786E\u5B9A");
            } else
            {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(getResources().getColor(R.color.blue));
                confirmButton.setText((new StringBuilder("\u786E\u5B9A(")).append(selectedList.size()).append(")").toString());
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    // Lets the member loading task hand its result to the private list setup
    static void showMembers(DutySelectMembersListActivity activity, List list)
    {
        activity.bindAdapter(list);
    }

    /**
     * Must run on the UI thread because it sets the adapter and touches views. setHight receives
     * the bar's current height, which is 0 if the bar has not been laid out yet.
     */
    private void bindAdapter(List list)
    {
        memberAdapter = new DutySelectMembersAdapter(this, list, quickAlphabeticBar);
        memberList.setAdapter(memberAdapter);
        quickAlphabeticBar.attachLetterView((TextView)findViewById(R.id.fast_position));
        quickAlphabeticBar.setListView(memberList);
        quickAlphabeticBar.setHight(quickAlphabeticBar.getHeight());
        // 0 is View.VISIBLE, so the bar appears only once there is a list for it to scroll.
        quickAlphabeticBar.setVisibility(0);
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            // Clears each contact's flag because toggleSelection stores the selection on the
            // contact object rather than only in selectedList.
            for (int i = 0; i < allMembers.size(); i++)
            {
                CompanyContact contact = (CompanyContact)allMembers.get(i);
                contact.setSelected(false);
            }

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        super.onDestroy();
    }
}
