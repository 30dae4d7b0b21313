/*
 * Supplies one list row per GroupMember in the given list, with no extra rows. getView reuses the
 * MemberViewHolder kept in a recycled view's tag, or inflates a new row and tags it with a new
 * holder, then binds the member. Exceptions, such as a list element that is not a GroupMember, are
 * printed and swallowed, and the incoming or newly inflated view is returned unbound.
 */
package com.example.yjzh.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.group.adapter2.MemberViewHolder;
import com.taihe.school.im.R;

import java.util.List;

public class GroupMainListAdapter extends BaseAdapter {

    private Context context;
    private List items;
    public PhotoLoader photoHelper;

    public GroupMainListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        photoHelper = new PhotoLoader(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException here; it is not guarded as
        // in getView.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        try {
            // With an empty list nothing is inflated and the incoming view, possibly null, is
            // returned.
            if (items.size() > 0) {
                GroupMember item = (GroupMember) items.get(position);
                if (convertView != null) {
                    holder = (MemberViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.group_main_list_item, parent, false);
                    holder = new MemberViewHolder(context, convertView, this);
                    convertView.setTag(holder);
                }
                holder.bind(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}
