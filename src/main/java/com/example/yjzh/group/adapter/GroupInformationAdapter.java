/*
 * Supplies list rows for a list of ContactInfo entries followed by one trailing row that has no
 * entry. getView reuses the GroupInfoViewHolder stored in a recycled view's tag, or inflates a new
 * row and stores a new holder in its tag. It then binds the entry for that position, or null for
 * the trailing row. Any exception while building a row is printed and swallowed, and whatever view
 * exists at that point is returned.
 */
package com.example.yjzh.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.adapter2.GroupInfoViewHolder;
import com.taihe.school.im.R;

import java.util.List;

public class GroupInformationAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Created once in the constructor and left public; each holder is given this adapter itself.
     */
    public PhotoLoader photoHelper;

    public GroupInformationAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        photoHelper = new PhotoLoader(context);
    }

    // One extra cell after the last item
    @Override
    public int getCount() {
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the trailing row, e.g. position 3 when there are 3 items, instead of
        // reading past the end.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInfoViewHolder holder = null;
        try {
            if (items != null) {
                ContactInfo item = null;
                // Leaves item null for the trailing row, so the holder binds null there.
                if (position < items.size()) {
                    item = (ContactInfo) items.get(position);
                }
                if (convertView != null) {
                    holder = (GroupInfoViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.group_information_item, parent, false);
                    holder = new GroupInfoViewHolder(context, convertView, this);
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
