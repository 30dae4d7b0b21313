/*
 * Lists contacts for selection, with letter group headers and a fast-scroll index bar. The
 * constructor maps each contact's extra value to the first position holding it and hands that map
 * to the QuickAlphabeticBar. getView reuses or inflates group_select_list_item rows, each owning a
 * DutySelectMemberHolder, and gives the holder the current and previous extra values so it can
 * decide whether to show a header. The holder's constructor reads photoLoader and activity from
 * this adapter, so both must be set before any row is built, which the constructor does.
 */
package com.example.yjzh.work.duty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.work.duty.DutySelectMembersListActivity;
import com.example.yjzh.work.duty.holder.DutySelectMemberHolder;
import com.example.yjzh.contacts.view.QuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.HashMap;
import java.util.List;

public class DutySelectMembersAdapter extends BaseAdapter {

    private List items;
    public PhotoLoader photoLoader;
    /**
     * Maps an extra value to its first index. It is filled only in the constructor, so it matches
     * the list as it was at that time.
     */
    private HashMap alphaIndexer;
    public DutySelectMembersListActivity activity;

    public DutySelectMembersAdapter(DutySelectMembersListActivity activity, List items, QuickAlphabeticBar alpha) {
        this.activity = activity;
        this.items = items;
        alphaIndexer = new HashMap();
        photoLoader = new PhotoLoader(activity);
        // 记录每个字母首次出现的位置
        for (int i = 0; i < items.size(); i++) {
            CompanyContact item = (CompanyContact) items.get(i);
            String tag = item.getExtra();
            // Keeping only the first index lets the bar jump to the start of a group; for extras
            // A, A, B the map holds A→0 and B→2.
            if (!alphaIndexer.containsKey(tag)) {
                alphaIndexer.put(tag, i);
            }
        }
        alpha.setAlphaIndexer(alphaIndexer);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (items.size() > 0) {
                CompanyContact item = (CompanyContact) items.get(position);
                DutySelectMemberHolder holder;
                if (convertView != null) {
                    holder = (DutySelectMemberHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(this.activity).inflate(R.layout.group_select_list_item, parent, false);
                    holder = new DutySelectMemberHolder(this.activity, convertView, this);
                    convertView.setTag(holder);
                }
                // Position 0 is compared with a single space, so the first row shows its header
                // unless its own extra is also a space. For extras A, A, B, headers appear at rows
                // 0 and 2.
                String preAlpha;
                if (position - 1 >= 0) {
                    preAlpha = ((CompanyContact) items.get(position - 1)).getExtra();
                } else {
                    preAlpha = " ";
                }
                holder.bind(item, item.getExtra(), preAlpha);
            }
        } catch (Exception e) {
            // A failed cast or bind is printed, and the row view is returned unchanged.
            e.printStackTrace();
        }
        return convertView;
    }

}
