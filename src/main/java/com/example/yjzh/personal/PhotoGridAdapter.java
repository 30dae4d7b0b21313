/*
 * Adapter for the profile photo grid, backed by the static SelectedPhotos.selectedItems list
 * rather than its own data. It shows one cell per selected photo, plus a trailing add cell until
 * PhotoConfig.maxCount photos are chosen. Each cell gets fresh click, long-click and delete
 * listeners bound to its position. adjustGridHeight resizes the grid to the needed row count and
 * refreshes it.
 */
package com.example.yjzh.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.yjzh.bll.CommonUtil;
import com.example.yjzh.util.ImageUtils;
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.personal.photo.config.PhotoConfig;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.taihe.school.im.R;

@SuppressLint("HandlerLeak")
public class PhotoGridAdapter extends BaseAdapter{


	final PersonalInformationSetting activity;
	private LayoutInflater inflater;
	private int lastPosition = -1;
	
	/**
	 * Handler() binds to the looper of the thread constructing this adapter; a message with what 1
	 * refreshes the activity's grid.
	 */
	Handler handler = new AdapterHandler(this);

	public PhotoGridAdapter(PersonalInformationSetting activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public void adjustGridHeight() {
		// Does nothing until the activity has assigned its photoAdapter.
		if (activity.photoAdapter != null) {
			int line = 1;
			// Each row is 100 dp: 0 to 2 photos give 1 row, 3 to 6 give 2, and 7 or more give 3.
			// For example, 5 photos set the height to dpToPx(200). The add cell is not counted.
			if (SelectedPhotos.selectedItems.size() < 3) {
				line = 1;
			} else if (SelectedPhotos.selectedItems.size() <= 6) {
				line = 2;
			} else {
				line = 3;
			}

			activity.photoGrid.getLayoutParams().height = CommonUtil.dpToPx(activity, line * 100);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Below the limit the grid has one extra add cell, e.g. 4 photos give 5 cells; at the
		// limit it has exactly maxCount photo cells and no add cell.
		return (SelectedPhotos.selectedItems.size() == PhotoConfig.maxCount) ? PhotoConfig.maxCount : SelectedPhotos.selectedItems.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder holder = null;
		// New rows are inflated with the parent for layout params but not attached; recycled rows
		// reuse the holder kept in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent,false);
			holder = new PhotoGridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.item_grida_delete_image);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) convertView.getTag();
		}

		try {
			// Listeners are replaced on every bind because a recycled row may now stand for a
			// different position.
			holder.image.setOnLongClickListener(new PhotoLongClickListener(this));

			holder.image.setOnClickListener(new PhotoClickListener(this, position));

			holder.deleteImage.setOnClickListener(new PhotoDeleteListener(this, position));
			// Hidden by default so a recycled row does not keep a delete badge from its previous
			// photo.
			holder.deleteImage.setVisibility(View.GONE);
			// A position equal to the list size is the add cell.
			if (position == SelectedPhotos.selectedItems.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.want_say_pick_photo));
				if (position == PhotoConfig.maxCount) {
					holder.image.setVisibility(View.GONE);
					holder.deleteImage.setVisibility(View.GONE);
				}
			} else {
				PhotoItem photoItem = SelectedPhotos.selectedItems.get(position);
				// Items flagged selected by a long press show the delete badge.
				if (photoItem.selected) {
					holder.deleteImage.setVisibility(View.VISIBLE);
				} else {
					holder.deleteImage.setVisibility(View.GONE);
				}

				//判断是否显示本地loading图片
				if (TextUtils.isEmpty(photoItem.path) || !ImageUtils.isCached(photoItem.url, photoItem.path)) {
					holder.image.setImageResource(R.drawable.touxiang);
					ImageUtils.displayImageAt(position, holder.image, photoItem.url, activity.headUploadCallback);
				} else {
					// Cached items are drawn from the item's own bitmap.
					holder.image.setImageBitmap(SelectedPhotos.selectedItems.get(position).getBitmap());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
