package com.example.yjzh.customserver.filerecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

/**
 * Holds one grid cell's views and fills them from a record. Each bind makes a new download
 * callback for the record it binds.
 */
public class FileRecordViewHolder {
	/**
	 * 信息内容title
	 */
	private TextView titleText;
	/**
	 * 图像view
	 */
	private ImageView imageView;
	/**
	 * 文件类型图标
	 */
	private ImageView typeIcon;

	private Context context;

	PhotoLoader imageLoader;

	public FileRecordViewHolder(Context context, View view, PhotoLoader pImageLoader) {
		this.context = context;
		this.imageLoader = pImageLoader;
		initView(view);
	}

	private void initView(View view) {
		imageView = (ImageView) view.findViewById(R.id.image_view);
		typeIcon = (ImageView)view.findViewById(R.id.image_type);
		titleText = (TextView) view.findViewById(R.id.file_record_item_text);
		
	}

	/*
	 * 按消息类型显示图片、文件、视频或网址
	 */
	public void bind(CustomServiceMessage record, View view) {
		// A null record leaves the cell as it was.
		if (record != null) {
			try {
				// This is set before any loading starts, and the download callback is made for it, so
				// a download that ends after the cell is rebound writes to this record only.
				message = record;
				imageCallback = new HolderImageCallback(this);
				// All three views are hidden first because a recycled cell may show another type.
				// Each case then shows only its own views.
				imageView.setVisibility(View.GONE);
				typeIcon.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				switch (record.getMessageType()) {
				case 2: {
					imageView.setVisibility(View.VISIBLE);
					// The extra path is tried first, then the thumbnail, each only if cached.
					// Otherwise the default image shows while the remote URL is fetched.
					if (!TextUtils.isEmpty(record.getExtra()) && ImageUtils.isCached(record.getAudioUrl(), record.getExtra())) {
						// The tag carries the path, so HolderBitmapCallback can drop a bitmap
						// meant for an earlier record.
						imageView.setTag(record.getExtra());
						imageLoader.loadPhoto(imageView, "", record.getExtra(), bitmapCallback);
					}
					else if(!TextUtils.isEmpty(record.getThumbPath()) && ImageUtils.isCached(record.getRemoteUrl(), record.getThumbPath())) {
						imageView.setTag(record.getThumbPath());
						imageLoader.loadPhoto(imageView, "", record.getThumbPath(), bitmapCallback);
					}
					else {
						imageView.setTag(null);
						imageView.setImageResource(R.drawable.im_default_image);
						ImageUtils.displayImage(imageView, record.getRemoteUrl(), imageCallback);
					}
						break;
					}
				case 4: {
					// Only file and link cells set a background colour. Image and video cells do
					// not reset it.
					view.setBackgroundColor(context.getResources().getColor(R.color.gray));
					titleText.setVisibility(View.VISIBLE);
					typeIcon.setVisibility(View.VISIBLE);
					typeIcon.setBackgroundResource(R.drawable.file_record_file_type);
					titleText.setText(record.getFileBaseName());
				}
					break;
				case 8: {
					view.setBackgroundColor(context.getResources().getColor(R.color.blue));
					titleText.setVisibility(View.VISIBLE);
					typeIcon.setVisibility(View.VISIBLE);
					typeIcon.setBackgroundResource(R.drawable.file_record_web_type);
					titleText.setText(record.getRemark());
				}
					break;
				case 5: {
					imageView.setVisibility(View.VISIBLE);
					typeIcon.setVisibility(View.VISIBLE);
					typeIcon.setBackgroundResource(R.drawable.file_record_video_type);
					// With no local video, the download callback later stores the path and loads
					// the frame.
					if (TextUtils.isEmpty(record.getLocalUrl())) {
						imageView.setTag(null);
						ImageManager.loadImage(imageView, record.getSourceName(),imageCallback);
					}
					else {						
						imageView.setTag(record.getLocalUrl());
						imageLoader.loadPhoto(imageView, record.getLocalUrl(), bitmapCallback);
					}
				}
					break;
				}
			}
			catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
	}

	CustomServiceMessage message;
	/**
	 * The download callback is made anew on each bind; the bitmap callback is made once and checks
	 * the view's tag.
	 */
	public com.example.yjzh.util.ImageLoadCallback imageCallback = new HolderImageCallback(this);

	com.example.yjzh.customserver.photo.ImageLoadCallback bitmapCallback = new HolderBitmapCallback(this);
}
