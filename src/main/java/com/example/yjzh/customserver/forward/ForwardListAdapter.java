/*
 * Backs the contact ListView with the activity's displayed items and recycles rows through a
 * ForwardViewHolder stored in each row view's tag. The adapter keeps the list object it was given,
 * so the activity builds a new adapter whenever it swaps in a different list.
 */
package com.example.yjzh.customserver.forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.List;

public class ForwardListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private ForwardMessageActivity activity;
	/**
	 * Created once per adapter; the adapter itself is handed to each holder along with the
	 * activity.
	 */
	public PhotoLoader photoLoader;
	
	public ForwardListAdapter(Context context,List items,ForwardMessageActivity activity) {
		this.context = context;
		this.items = items;
		this.activity=activity;
		photoLoader = new PhotoLoader(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when a filter shifts its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			// With an empty list nothing is bound and convertView is returned exactly as received.
			if(items.size()>0){
				ForwardItem item = (ForwardItem) items.get(position);
				ForwardViewHolder holder;
				// A recycled row already carries its holder in its tag; a new row is inflated and
				// tagged once.
				if(convertView != null){
					holder = (ForwardViewHolder) convertView.getTag();
				}else{
					convertView = LayoutInflater.from(context).inflate(R.layout.group_select_list_item, parent, false);
					holder = new ForwardViewHolder(context,convertView,this,activity);
					convertView.setTag(holder);
				}
				holder.bindItem(item);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return convertView;
	}
}
