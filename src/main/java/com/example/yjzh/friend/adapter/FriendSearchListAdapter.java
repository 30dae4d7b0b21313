/*
 * Feeds friend search results to a ListView, recycling rows through FriendSearchItemHolder objects
 * kept in each view's tag and binding the ContactInfo at each position. Its one PhotoLoader is
 * shared by all holders via the public imageLoader field, so every avatar loads through a single
 * loader.
 */
package com.example.yjzh.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.apply.FriendSearchItemHolder;
import com.taihe.school.im.R;

import java.util.List;

/** 类功能描述：搜索好友结果适配器
*/
public class FriendSearchListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	public PhotoLoader imageLoader;

	public FriendSearchListAdapter(Context context, List items) {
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
		FriendSearchItemHolder holder;
		try {
			if (items.size() > 0) {
				ContactInfo user = (ContactInfo) items.get(position);
				// A recycled view already carries its holder in the tag; only a new view is
				// inflated and given one, so the tag must stay the holder.
				if (view != null) {
					holder = (FriendSearchItemHolder) view.getTag();
				} else {
					view = LayoutInflater.from(context).inflate(R.layout.friend_search_list_item, parent, false);
					holder = new FriendSearchItemHolder(context, view, FriendSearchListAdapter.this);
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
