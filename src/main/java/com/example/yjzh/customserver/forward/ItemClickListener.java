/*
 * Toggles the tapped contact's selection. The position indexes displayItems, which is the list
 * refreshAdapter gave the adapter, so rows and items line up; a bad index is only logged.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final ForwardMessageActivity activity;

	ItemClickListener(ForwardMessageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView parent,View view,int position,long idx){
		try{
			ForwardItem item=(ForwardItem)activity.displayItems.get(position);
			activity.toggleSelection(item);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
