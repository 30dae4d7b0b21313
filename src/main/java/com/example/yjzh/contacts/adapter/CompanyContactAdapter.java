/*
 * Feeds a ListView with company directory rows, each a CompanyContact that is either a department
 * or a member. getView inflates company_contact_list_item only when no recycled view is given,
 * keeps a CompanyContactHolder in the view's tag, and passes the item, its position and the
 * showCountryCode flag to the holder's bind, which picks the department or member layout.
 */
package com.example.yjzh.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.contacts.item.CompanyContactHolder;
import com.taihe.school.im.R;

import java.util.List;

/**
 * 
 * 通讯录分组列表
 * 
 */
public class CompanyContactAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds CompanyContact objects; getView casts each element, so an element of another type
	 * fails inside the try and that row is not bound.
	 */
	private List items;
	private boolean showCountryCode = false;

	public CompanyContactAdapter(Context context, List items, boolean showCountryCode) {
		this.context = context;
		this.items = items;
		this.showCountryCode = showCountryCode;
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
				CompanyContact data = (CompanyContact) items.get(position);

				CompanyContactHolder viewHolder;
				// A recycled view already carries its holder in the tag, so its views are not
				// looked up again; a new view gets a fresh holder stored in its tag.
				if (convertView != null) {
					viewHolder = (CompanyContactHolder) convertView.getTag();
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.company_contact_list_item, parent, false);
					viewHolder = new CompanyContactHolder(context, convertView);
					convertView.setTag(viewHolder);
				}

				viewHolder.bind(data, position, showCountryCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
