/*
 * Adapts the contact list to rows using AssistantSelectHolder. On construction it builds a map
 * from each row's key to the first position where that key appears, and hands the map to the
 * alphabet bar.
 */
package com.example.yjzh.group.assistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.view.GroupQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.HashMap;
import java.util.List;

public class SelectListAdapter extends BaseAdapter {
	public PhotoLoader imageLoader;
	private List items;
	/**
	 * Maps each getAvatarPath value to the first index where it appears.
	 */
	private HashMap alphaIndexer;
	public GroupAssistantSelectListActivity activity;

	public SelectListAdapter(GroupAssistantSelectListActivity activity, List items, GroupQuickAlphabeticBar alphaBar) {
		this.activity = activity;
		this.items = items;
		alphaIndexer = new HashMap();
		imageLoader = new PhotoLoader(activity);
		for (int i = 0; i < items.size(); i++) {
			String key = ((ContactInfo) items.get(i)).getAvatarPath();
			// Keeps the first index only. For example, keys A, A, B give A→0 and B→2.
			if (!alphaIndexer.containsKey(key)) {
				alphaIndexer.put(key, i);
			}
		}
		alphaBar.setAlphaIndexer(alphaIndexer);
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
	public View getView(int position, View convertView, ViewGroup parentView) {
		try {
			// An empty list returns the recycled view unchanged, which may be null.
			if (items.size() <= 0) {
				return convertView;
			}

			ContactInfo currentListItem = (ContactInfo) items.get(position);
			AssistantSelectHolder viewHolder = null;

			if (convertView != null) {
				viewHolder = (AssistantSelectHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(activity).inflate(R.layout.group_select_list_item, parentView, false);
				viewHolder = new AssistantSelectHolder(activity, convertView, this);
				convertView.setTag(viewHolder);
			}

			int preSectionPosition = position - 1;
			// The first row gets a single space as the previous key, since no row comes before it.
			String preSectionTag = preSectionPosition >= 0 ? ((ContactInfo) items.get(preSectionPosition)).getAvatarPath() : " ";
			String sectionKey = currentListItem.getAvatarPath();

			// The holder receives both keys so it can compare a row with the one above it.
			viewHolder.bind(currentListItem, sectionKey, preSectionTag);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
