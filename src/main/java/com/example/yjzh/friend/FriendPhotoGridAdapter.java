/*
 * Feeds the photos in the shared SelectedPhotos.selectedItems list to the owner's photo grid. Each
 * cell shows a cached bitmap, or else a placeholder while ImageUtils loads the image through the
 * owner's photoCallback. Tapping a cell goes to PhotoGridItemClickListener. The handler lets other
 * code request a refresh by sending message 1.
 */
package com.example.yjzh.friend;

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
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

// 相册网格视图适配器
@SuppressLint("HandlerLeak") 
public class FriendPhotoGridAdapter extends BaseAdapter
{
	private int selectedIndex = -1;
	
	private LayoutInflater inflater;
	final FriendPersinalInformation owner;
	
	/**
	 * This Handler is created along with the adapter, so it is bound to the Looper of the thread
	 * that builds the adapter.
	 */
	Handler handler = new FriendPhotoGridHandler(this);
	
	public FriendPhotoGridAdapter(FriendPersinalInformation owner, Context context)
	{
		super();
		
		this.owner = owner;
		
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The grid has one row, or two rows past three photos, at 100dp each, so four photos give
	 * 200dp converted to pixels.
	 */
	public void updateGridHeight()
	{
		if( null != owner.photoAdapter)
		{
			int rows = 1;
			if(SelectedPhotos.selectedItems.size()>3)
				rows ++;
			
			ViewGroup.LayoutParams lp = owner.photoGrid.getLayoutParams();
			lp.height = CommonUtil.dpToPx(owner, rows*100);
			
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() 
	{
		return SelectedPhotos.selectedItems.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Holder pattern: a new cell inflates its views once and stores them in its tag, and a
		// recycled cell reads them back.
		PhotoGridViewHolder holder = null;

		if (convertView == null) 
		{
			// 初始化View
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			
			holder = new PhotoGridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_grida_delete_image);
			
			convertView.setTag(holder);

		} 
		else
		{
			holder = (PhotoGridViewHolder)convertView.getTag();
		}

		try 
		{
			// The listener is rebuilt on every bind because a recycled cell may now show a
			// different position.
			holder.image.setOnClickListener(new PhotoGridItemClickListener(this, position));
			
			// The delete badge is hidden for every cell.
			holder.deleteButton.setVisibility(View.GONE);
			// 选择图片按钮
			if (position == SelectedPhotos.selectedItems.size()) 
			{
				holder.image.setImageBitmap(BitmapFactory.decodeResource(owner.getResources(), R.drawable.want_say_pick_photo));
				if (position == 5) 
				{
					holder.image.setVisibility(View.GONE);
					holder.deleteButton.setVisibility(View.GONE);
				}
			} 
			else 
			{
				PhotoItem photo = SelectedPhotos.selectedItems.get(position);
				
				// The item's bitmap is used directly only when a local path exists and ImageUtils
				// reports it cached.
				if (!TextUtils.isEmpty(photo.path) && ImageUtils.isCached(photo.url, photo.path)) {
					
					holder.image.setImageBitmap(SelectedPhotos.selectedItems.get(position).getBitmap());
				} 
				else
				{
					holder.image.setImageResource(R.drawable.touxiang);
					ImageUtils.displayImageAt(position, holder.image, photo.url, owner.photoCallback);
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
