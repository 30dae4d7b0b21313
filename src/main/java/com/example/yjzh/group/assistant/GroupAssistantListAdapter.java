/*
 * Binds GroupAssistantMessage items to list rows, recycling each row's ListItemViewHolder through
 * the view tag. Every holder shares the one PhotoLoader and the one MediaPlayer that the adapter
 * owns. As a result only one voice message plays at a time, and its completion listener resets all
 * selection flags.
 */
package com.example.yjzh.group.assistant;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.List;

public class GroupAssistantListAdapter extends BaseAdapter {
	public PhotoLoader imageLoader;
	public MediaPlayer mediaPlayer;
	private Context context;	
	private List items;

	public GroupAssistantListAdapter(Context pContext, List pItems) {
		context = pContext;
		this.items = pItems;
		imageLoader = new PhotoLoader(context);	
		
		mediaPlayer = new MediaPlayer();
		// When playback finishes, clearSelection runs so the playing row's animation stops.
		mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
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
			
			GroupAssistantMessage currentListItem = (GroupAssistantMessage) items.get(position);
			ListItemViewHolder viewHolder = null;
			
			if (convertView != null) {
				viewHolder = (ListItemViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.group_assistant_list_item, parentView, false);
				viewHolder = new ListItemViewHolder(context, convertView, this);
				convertView.setTag(viewHolder);
			}
			
			// The previous item lets the holder decide whether to show a time label. The first row
			// has none, so it never shows one.
			GroupAssistantMessage previousListItem = position != 0 ? (GroupAssistantMessage) items.get(position - 1) : null; 
			viewHolder.bind(currentListItem, previousListItem);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return convertView;
	}
	
	/**
	 * Marks every message as not playing and redraws all rows.
	 */
	public void clearSelection() {
		try{
			for(int i = 0; i < items.size(); i++)
			{
				((GroupAssistantMessage) items.get(i)).setSelected(false);;
			}
			notifyDataSetChanged();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
