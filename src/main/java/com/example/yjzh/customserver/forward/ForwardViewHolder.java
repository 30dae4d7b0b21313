/*
 * Binds one forward-list row: the name, the head image and the selection box background. A row
 * view is built once, and bindItem runs for each item it shows; the item is kept so
 * SelectCheckListener can toggle it on the activity. A head image is loaded either straight
 * through the adapter's shared photoLoader or through ImageUtils.displayImage. In the second case
 * the callback stores the url on the item and loads it with bitmapCallback, which sets the bitmap
 * only while the view's tag still matches that url.
 */
package com.example.yjzh.customserver.forward;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class ForwardViewHolder
{
	private Context context;
	private ForwardListAdapter adapter;
	public ImageLoadCallback imageCallback = new ForwardImageListener(this);
	com.example.yjzh.customserver.photo.ImageLoadCallback bitmapCallback = new ForwardPhotoCallback(this); 
	com.example.yjzh.customserver.photo.PhotoLoader photoLoader;
    private TextView nameView;
    private ImageView headView;
    private CheckBox selectBox;
	ForwardItem item;
	ForwardMessageActivity activity;
	
	public ForwardViewHolder(Context context, View view, ForwardListAdapter adapter, ForwardMessageActivity activity)
	{
		this.adapter = adapter;
	    this.context = context;
	    this.activity = activity;
	    this.photoLoader = adapter.photoLoader;
	    bindViews(view);
	}
	
	private void bindViews(View view)
	{
		nameView = (TextView) view.findViewById(R.id.name);
		headView = (ImageView) view.findViewById(R.id.headphoto);
		selectBox = (CheckBox) view.findViewById(R.id.select);
		selectBox.setOnCheckedChangeListener(new SelectCheckListener(this));
	}
	
	public void bindItem(ForwardItem item)
	{
		try
		{
			this.item = item;
			nameView.setText(item.getName());
			if(TextUtils.isEmpty(item.getAvatarUrl()) == false && ImageUtils.isCached(item.getPhotoUrl(), item.getAvatarUrl()))
			{
				headView.setTag(item.getAvatarUrl());
				photoLoader.loadPhoto(headView, "", item.getAvatarUrl(), bitmapCallback);
			}
	        else
	        {
	            // Clearing the tag makes ForwardPhotoCallback drop any bitmap still arriving for
	            // the item this row showed before. The placeholder covers the row until the new
	            // image arrives.
	            headView.setTag(null);
	            headView.setImageResource(R.drawable.touxiang);
	            if (TextUtils.isEmpty(item.getPhotoUrl()) == false)
	            {
	                ImageUtils.displayImage(headView, item.getPhotoUrl(), imageCallback);
	            }
	        }
	        if (item.isSelected())
	        {
	          selectBox.setBackgroundResource(R.drawable.group_select);
	        }
	        else
	        {
	          selectBox.setBackgroundResource(R.drawable.group_unselect);
	        }
		}
		catch(Exception e){e.printStackTrace();}
	}
}
