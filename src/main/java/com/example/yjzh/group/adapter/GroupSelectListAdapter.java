/*
 * Supplies rows for a contact picker and builds the index used by the quick alphabetic bar. The
 * constructor scans the contacts once and maps each distinct key, taken from getAvatarPath, to the
 * first position where it appears. It then hands that map to the bar. getView binds each contact
 * together with its own key and the previous row's key. This lets the holder compare a row with
 * the one above it. The index is built only in the constructor, so later changes to the contact
 * list are not reflected in it.
 */
package com.example.yjzh.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.GroupSelectListActivity;
import com.example.yjzh.group.adapter2.SelectItemViewHolder;
import com.example.yjzh.group.view.GroupQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.HashMap;
import java.util.List;

public class GroupSelectListAdapter extends BaseAdapter {

    /**
     * Raw map from key string to the Integer position of its first contact.
     */
    private HashMap alphaIndexer;
    private List contacts;
    public PhotoLoader photoHelper;
    public GroupSelectListActivity activity;

    public GroupSelectListAdapter(GroupSelectListActivity activity, List contacts, GroupQuickAlphabeticBar alphaBar) {
        this.activity = activity;
        this.contacts = contacts;
        alphaIndexer = new HashMap();
        photoHelper = new PhotoLoader(activity);
        // Contacts must not be null; an empty list leaves the index empty.
        int size = contacts.size();
        // Remember the first position of each index key
        for (int index = 0; index < size; index++) {
            String currentStr = ((ContactInfo) contacts.get(index)).getAvatarPath();
            // Only the first occurrence is stored, e.g. keys A, A, B give {A=0, B=2}.
            if (!alphaIndexer.containsKey(currentStr)) {
                alphaIndexer.put(currentStr, index);
            }
        }
        alphaBar.setAlphaIndexer(alphaIndexer);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectItemViewHolder holder;
        try {
            if (contacts.size() > 0) {
                ContactInfo contactInfo = (ContactInfo) contacts.get(position);
                if (convertView != null) {
                    holder = (SelectItemViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    convertView = inflater.inflate(R.layout.group_select_list_item, parent, false);
                    holder = new SelectItemViewHolder(activity, convertView, this);
                    convertView.setTag(holder);
                }
                String currentStr = contactInfo.getAvatarPath();
                // The first row has no predecessor, so a single space is passed as the previous
                // key.
                String previewStr = " ";
                if (position - 1 >= 0) {
                    previewStr = ((ContactInfo) contacts.get(position - 1)).getAvatarPath();
                }
                holder.bind(contactInfo, currentStr, previewStr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

}
