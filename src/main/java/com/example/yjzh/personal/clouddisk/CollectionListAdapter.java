/*
 * Adapter that backs the collection list, with one CollectionViewHolder per row view. It owns a
 * single MediaPlayer that every holder shares. When that player completes, every item's playing
 * flag is cleared and the list redraws.
 */
package com.example.yjzh.personal.clouddisk;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseAdapter {

	List items = new ArrayList();
	Context context;

	/**
	 * Made once per adapter and passed to each holder, so a list has one voice player.
	 */
	public MediaPlayer player = new MediaPlayer();

	public PhotoLoader imageLoader;

	public CollectionListAdapter(Context context, List items, PhotoLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;

		// When a track ends, all flags are cleared, so the playing row's animation stops on the
		// next redraw.
		player.setOnCompletionListener(new AdapterPlaybackCompletionListener(this));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so item ids can't be used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		// With an empty list the recycled view, possibly null, goes back unchanged.
		if (items.size() > 0) {
			final CollectionViewHolder viewHolder;
			final CustomServiceMessage item = (CustomServiceMessage) items.get(index);
			// A reused row view already carries its holder in its tag, so it is only rebound with
			// the new item.
			if (convertView != null) {
				viewHolder = (CollectionViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.collection_list_item, arg2, false);
				viewHolder = new CollectionViewHolder(context, convertView, this);
				convertView.setTag(viewHolder);
			}
			viewHolder.bind(item);
			return convertView;
		} else {
			return convertView;
		}
	}

	/**
	 * Sets every item's flag to false and notifies the adapter, which rebinds visible rows and
	 * stops their voice animations. An item that is not a CustomServiceMessage stops the loop, and
	 * the failure is only logged.
	 */
	public void clearPlayingState() {
		try {
			for (int i = 0; i < items.size(); i++) {
				((CustomServiceMessage) items.get(i)).setFlagged(false);
			}
			this.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the shared player only while it is playing. Failures are logged, not thrown.
	 */
	public void stopPlayback() {
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
