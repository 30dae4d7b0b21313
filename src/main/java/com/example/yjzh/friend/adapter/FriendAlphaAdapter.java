/*
 * Feeds ContactInfo rows to a ListView and builds the index that FriendQuickAlphabeticBar uses to
 * jump to a section. The constructor scans the list once, maps each getAvatarPath value to its
 * first position and hands that map to the bar. getView then inflates or reuses a row and passes
 * its FriendItemHolder this row's value and the previous row's value, so the holder can decide
 * whether to show a header. The index is built only here, so a changed list needs a new adapter
 * for the bar to stay in step.
 */
package com.example.yjzh.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.apply.FriendItemHolder;
import com.example.yjzh.friend.view.FriendQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.HashMap;
import java.util.List;

/** 类功能描述：好友列表适配器
 */
public class FriendAlphaAdapter extends BaseAdapter {

    private Context context;
    private List items;
    @SuppressWarnings("rawtypes")
    private HashMap alphaIndex;
    public PhotoLoader imageLoader;

    public FriendAlphaAdapter(Context context, List items, FriendQuickAlphabeticBar bar) {
        super();
        this.context = context;
        this.items = items;
        this.alphaIndex = new HashMap();
        this.imageLoader = new PhotoLoader(context);

        // Only the first position of each value is kept, so the list must already be grouped by
        // value; for values A, A, B the map becomes {A: 0, B: 2}.
        for (int i = 0; i < items.size(); i++) {
            ContactInfo userInfo = (ContactInfo) items.get(i);
            String name = userInfo.getAvatarPath();
            if (!alphaIndex.containsKey(name)) {
                alphaIndex.put(name, i);
            }
        }
        bar.setAlphaIndexer(alphaIndex);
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
    public View getView(int position, View view, ViewGroup parent) {
        FriendItemHolder holder;
        try {
            if (items.size() > 0) {
                ContactInfo user = (ContactInfo) items.get(position);

                if (view != null) {
                    holder = (FriendItemHolder) view.getTag();
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.friend_list_item, parent, false);
                    holder = new FriendItemHolder(context, view, FriendAlphaAdapter.this);
                    view.setTag(holder);
                }

                String letter = user.getAvatarPath();
                // Position 0 compares against a single space, so the first row shows its header
                // unless its own value is a space.
                String prevLetter = " ";
                if (position - 1 >= 0) {
                    prevLetter = ((ContactInfo) items.get(position - 1)).getAvatarPath();
                }
                holder.bind(user, letter, prevLetter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
