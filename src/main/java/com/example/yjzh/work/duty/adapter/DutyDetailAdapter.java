/*
 * Feeds a ListView with one row per CompanyContact in the list, using the
 * duty_main_send_list_detail_item layout. getView inflates a row only when no recycled view is
 * offered and stores a new DutyDetailHolder in the view's tag. On reuse it takes that holder back
 * from the tag and rebinds it to the contact at the given position.
 */
package com.example.yjzh.work.duty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.work.duty.holder.DutyDetailHolder;
import com.taihe.school.im.R;

import java.util.List;

/**
 * 适配器
 */

public class DutyDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose elements getView casts to CompanyContact. It is held, not copied, so changes
     * to it show after notifyDataSetChanged.
     */
    private List items;

    public DutyDetailAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        // Any exception while binding is printed, and the row is returned as it stands.
        try {
            if (items.size() > 0) {
                CompanyContact contact = (CompanyContact) items.get(position);
                DutyDetailHolder holder;
                if (convertView != null) {
                    holder = (DutyDetailHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.duty_main_send_list_detail_item, parent, false);
                    holder = new DutyDetailHolder(this.context, convertView);
                    convertView.setTag(holder);
                }

                holder.bind(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
