/*
 * Feeds friend-application rows to a ListView: getView inflates friend_new_list_item once per
 * recycled view, keeps a FriendNewItemHolder in its tag, and binds the ContactInfo at the
 * position. The single PhotoLoader made here is shared by every holder through the public
 * imageLoader field.
 */
package com.example.yjzh.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.apply.FriendNewItemHolder;
import com.taihe.school.im.R;

import java.util.List;

/**
 * 好友申请列表适配器
*/
public class FriendNewListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	public PhotoLoader imageLoader;

	public FriendNewListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.imageLoader = new PhotoLoader(context);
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
		FriendNewItemHolder holder;
		try {
			// With an empty list the passed view is returned as it came, which may be null; any
			// exception while binding is printed and the view is still returned.
			if (items.size() > 0) {
				ContactInfo user = (ContactInfo) items.get(position);
				if (view != null) {
					holder = (FriendNewItemHolder) view.getTag();
				} else {
					view = LayoutInflater.from(context).inflate(R.layout.friend_new_list_item, parent, false);
					holder = new FriendNewItemHolder(context, view, FriendNewListAdapter.this);
					view.setTag(holder);
				}
				holder.bind(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
