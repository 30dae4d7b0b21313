/*
 * ListView adapter over a list of ChatSession objects; the constructor keeps the caller's list
 * itself, so later changes to that list show up on the next refresh. Rows are inflated from
 * custom_service_list_item once and reused through a CustomServiceViewHolder kept in each view's
 * tag. One PhotoLoader serves all rows.
 */
package com.example.yjzh.customserver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseAdapter {
    List sessions = new ArrayList();
    Context context;
    private PhotoLoader photoLoader;

    public SessionAdapter(Context context, List list) {
        this.context = context;
        this.sessions = list;
        this.photoLoader = new PhotoLoader(context);
    }

    public int getCount() {
        return this.sessions.size();
    }

    public Object getItem(int position) {
        return this.sessions.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // With an empty list nothing is bound and convertView is returned as given, which may
            // be null.
            if (this.sessions.size() > 0) {
                ChatSession item = (ChatSession) this.sessions.get(position);
                CustomServiceViewHolder holder;
                if (convertView != null) {
                    // A recycled row carries the holder that the else branch attached when it was
                    // first inflated.
                    holder = (CustomServiceViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.custom_service_list_item, parent,
                            false);
                    holder = new CustomServiceViewHolder(this.context, convertView, this.photoLoader);
                    convertView.setTag(holder);
                }
                holder.bind(item);
            }
        } catch (Exception ex) {
            // A failed bind is printed, and the row is returned in whatever state it was left.
            ex.printStackTrace();
        }
        return convertView;
    }
}
