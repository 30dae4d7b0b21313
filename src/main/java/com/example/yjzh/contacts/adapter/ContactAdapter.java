/*
 * Feeds a ListView with personal contacts and builds, once at construction, the letter-to-position
 * map the QuickAlphabeticBar uses for jumps. Each row is bound through a ContactViewHolder kept in
 * the view's tag. getView passes the current and previous contacts' pinyin so the holder shows a
 * letter header only where the pinyin changes.
 */
package com.example.yjzh.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.contacts.item.Contact;
import com.example.yjzh.contacts.item.ContactViewHolder;
import com.example.yjzh.contacts.view.QuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 通讯录列表
 * 
 */
public class ContactAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private HashMap alphaIndexer;

	public ContactAdapter(Context context, List items, QuickAlphabeticBar alphaBar) {
		this.context = context;
		this.items = items;
		this.alphaIndexer = new HashMap();

		// Keeps the first position of each pinyin value, e.g. pinyin A, A, B gives {A=0, B=2}. The
		// map is filled only here, so it matches the list as it stood at construction.
		for (int i = 0; i < this.items.size(); i++) {
			String alpha = ((Contact) items.get(i)).getPinyin();
			if (!alphaIndexer.containsKey(alpha)) {
				alphaIndexer.put(alpha, i);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			if (items.size() > 0) {
				Contact contact = (Contact) items.get(position);

				ContactViewHolder viewHolder;
				if (convertView != null) {
					viewHolder = (ContactViewHolder) convertView.getTag();
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
					viewHolder = new ContactViewHolder(context, convertView);
					convertView.setTag(viewHolder);
				}

				String current = contact.getPinyin();
				String previous;
				// Position 0 compares against a single space, so the first row shows its header
				// unless its pinyin is that space.
				if (position - 1>=0){
					previous = ((Contact) items.get(position - 1)).getPinyin();
				}else {
					previous = " ";
				}

				viewHolder.bind(contact, current, previous);
			}
        } catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
