/*
 * Grid adapter for the publish screen: it shows one thumbnail per SelectedPhotos entry plus a
 * trailing add-photo cell, which is dropped once nine photos are chosen. refresh starts a
 * ThumbnailLoader thread, whose messages go to refreshHandler, which calls notifyDataSetChanged on
 * the thread that built the adapter. Cells are recycled through ViewHolder tags.
 */
package com.example.yjzh.friendzone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.taihe.school.im.R;

@SuppressLint("HandlerLeak")
public class PublishAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int selectedPosition = -1;
	/**
	 * Created during construction, so it binds to that thread's Looper and handleMessage runs
	 * there.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	public PublishAdapter(FriendZonePublishActivity activity, Context context) {
		super();
		this.activity=activity;
		inflater = LayoutInflater.from(context);
	}

	public void refresh() {
		startLoading();
	}

	public int getCount() {
		// Example: 3 photos give 4 cells, and 9 photos give 9 cells.
		if (SelectedPhotos.photos.size() == 9) {
			return 9;
		}
		return (SelectedPhotos.photos.size() + 1);
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	final FriendZonePublishActivity activity;

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ViewHolder(this);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			// A recycled cell reuses the ImageView that was found when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		if (position == SelectedPhotos.photos.size()) {

			holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(
					(activity.getResources()), R.drawable.want_say_pick_photo));
			if (position == 9) {
				holder.thumbnail.setVisibility(View.GONE);
			}
		} else {
			// The entry at this position must be a PhotoItem, or the cast throws.
			holder.thumbnail.setImageBitmap((((PhotoItem) SelectedPhotos.photos
					.get(position)).getBitmap()));
		}
		return convertView;
	}

	public void startLoading() {
		// Each call starts a new thread; the class-level lock in ThumbnailLoader stops concurrent
		// loaders from both taking the same step.
		new Thread(new ThumbnailLoader(this)).start();
	}
}
