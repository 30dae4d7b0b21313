/*
 * Lets the user pick friends from FriendCache for a group assistant send. onCreate binds the
 * views, then loads the contacts and registers a layout listener on the alphabetic bar that
 * receives them. toggleSelection flips a contact's checked flag, keeps the selected list in step,
 * refreshes the adapter if one exists, and updates the confirm button. The button is enabled only
 * once at least two contacts are chosen. The checked state lives on the ContactInfo objects
 * themselves, so onDestroy resets it on every loaded contact.
 */
package com.example.yjzh.group.assistant;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.view.GroupQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAssistantSelectListActivity extends BaseActivity {

    SelectListAdapter adapter;    //适配器
    ListView listView;
    GroupQuickAlphabeticBar alphaBar;    //快速定位栏
    List contacts;
    List selected = new ArrayList();
    boolean multiSelect = false;    //是否多选
    private ImageView backButton;
    private TextView confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group_select_list_activity);
        bindViews();
        loadContacts();
    }

    private void loadContacts() {
        // Must come after bindViews, since setupAlphaBar uses the alpha bar found there.
        contacts=FriendCache.getFriendNames();
        setupAlphaBar(contacts);
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new SelectCloseClickListener(this));
        confirmButton = (TextView) findViewById(R.id.group_select_confirm_textview);
        confirmButton.setOnClickListener(new SelectConfirmClickListener(this));
        listView = (ListView) findViewById(R.id.contact_list);
        alphaBar = (GroupQuickAlphabeticBar) findViewById(R.id.fast_scroller);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
    }

    //切换选择状态
    public void toggleSelection(ContactInfo contact) {
        try {
            Boolean isChecked = contact.isChecked();
            // The contact is added when it was unchecked and removed (by equals) when it was
            // checked, before its flag is flipped.
            if (!isChecked) {
                selected.add(contact);
            } else {
                selected.remove(contact);
            }
            contact.setChecked(!isChecked);

            // The adapter is refreshed only if one has been assigned.
            if (adapter != null) {
                adapter.notifyDataSetChanged();//刷新适配器
            }
            // Fewer than two selections keeps the button disabled, e.g. one pick shows the plain
            // label in black, and two picks enable it in blue with "(2)" appended.
            if (selected.size() < 2) {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(getResources().getColor(R.color.black));
                confirmButton.setText("\u4e0b\u4e00\u6b65");
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(getResources().getColor(R.color.blue));
                confirmButton.setText("\u4e0b\u4e00\u6b65(" + selected.size() + ")");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //设置快速定位栏
    private void setupAlphaBar(List users) {
        ViewTreeObserver vto = alphaBar.getViewTreeObserver();
        // The listener runs on a global layout pass, when the bar's view tree has been laid out.
        vto.addOnGlobalLayoutListener(new SelectLayoutListener(this, users));
    }

    @Override
    protected void onDestroy() {
        try {
            // Clears every checked flag so no selection stays on these contact objects after the
            // screen closes.
            for(int i=0;i<contacts.size();i++){
                ContactInfo contactInfo=(ContactInfo) contacts.get(i);
                contactInfo.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
