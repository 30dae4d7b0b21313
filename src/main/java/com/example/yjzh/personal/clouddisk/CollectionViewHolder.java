/*
 * Holds the views of one collection row and fills them from a CustomServiceMessage on each bind.
 * Bind hides every content block, then shows the one for the message type, and loads images
 * through the adapter's PhotoLoader. Each image view's tag is set to the URL being loaded, or null
 * for a placeholder, and ItemImageLoadCallback draws a bitmap only when its URL still matches that
 * tag. Callbacks made on each bind capture the bound message, so their results are stored on that
 * message even after the row is recycled. The voice animation follows the message's playing flag.
 */
package com.example.yjzh.personal.clouddisk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.EmojiSpanner;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.util.ImageUtils;
import com.example.yjzh.voice.VoiceRecordManager;
import com.taihe.school.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CollectionViewHolder {

	private TextView contentView;
	private ImageView headPhotoView;
	private ImageView imageView;
	private TextView userNameView;
	/**
	 * The item bound last. Each bind makes new callbacks for it, so a load that ends after the row
	 * is rebound writes to the item it was started for.
	 */
	CustomServiceMessage message;
	private TextView timeView;
	/**
	 * Loaded once per holder and attached to the download icon while a file is in progress (status
	 * 1).
	 */
	private Animation rightRotateAnim;
	private ImageView downloadTypeIcon;
	
	private RelativeLayout voiceLayout;
	/**
	 * Frame animation for voice playback. It is set as the background while playing, and a static
	 * frame replaces it when stopped.
	 */
	private AnimationDrawable voiceDrawable = null;
	private ImageView voiceAnimView;
	private TextView voiceTimeView;
	
	private RelativeLayout fileLayout;
	private TextView fileFormatView;
	private TextView fileNameView;
	private TextView fileSizeView;
	
	private RelativeLayout videoLayout;
	private ImageView playButton;
	
	private RelativeLayout locationLayout;
	private ImageView locationImage;
	private TextView locationNameView;
	private TextView locationAddressView;
	
	private RelativeLayout webShareLayout;
	private ImageView webShareImage;
	private TextView webShareNameView;
	
	/**
	 * Built anew on each bind for the message bound then. They share this holder's image loader.
	 */
	public ImageLoadCallback locationCallback = new LocationImageCallback(this);
	public ImageLoadCallback imageCallback = new ItemMediaCallback(this);
	/**
	 * Made once and shared by every load in this row. It checks the view's tag, so it needs no
	 * per-message state.
	 */
	com.example.yjzh.customserver.photo.ImageLoadCallback imageLoadListener = new ItemImageLoadCallback(this);

	CollectionListAdapter adapter;
	private MediaPlayer player;
	private Context context;
	
	PhotoLoader imageLoader;

	/**
	 * Constructor
	 * 
	 * @param view
	 */
	public CollectionViewHolder(Context context, View view, CollectionListAdapter adapter) {
		// The player and the image loader come from the adapter, so all rows share one of each.
		this.adapter = adapter;
		this.player = adapter.player;
		this.context = context;
		this.imageLoader = adapter.imageLoader;
		bindViews(view);
	}

	/**
	 * Binds the view IDs to class members
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		rightRotateAnim = AnimationUtils.loadAnimation(context, R.anim.right_rotate);
		voiceDrawable = (AnimationDrawable) context.getResources().getDrawable(R.anim.left_voice_gif);
		contentView = (TextView) view.findViewById(R.id.collection_list_content);
		headPhotoView = (ImageView) view.findViewById(R.id.collection_list_user_info_headphoto);
		imageView = (ImageView) view.findViewById(R.id.collection_list_image);
		userNameView = (TextView) view.findViewById(R.id.collection_list_user_info_name);
		timeView = (TextView) view.findViewById(R.id.collection_list_time);
		downloadTypeIcon = (ImageView) view.findViewById(R.id.collection_list_download_type);
		
		voiceLayout = (RelativeLayout) view.findViewById(R.id.collection_list_voice_relativeLayout);
		voiceAnimView = (ImageView) view.findViewById(R.id.collection_list_voice_anim);
		voiceTimeView = (TextView) view.findViewById(R.id.collection_list_voice_time);
		
		fileLayout = (RelativeLayout) view.findViewById(R.id.collection_list_file_relativeLayout);
		fileFormatView = (TextView) view.findViewById(R.id.collection_list_file_format);
		fileNameView = (TextView) view.findViewById(R.id.collection_list_file_name);
		fileSizeView = (TextView) view.findViewById(R.id.collection_list_file_size);
		
		videoLayout = (RelativeLayout) view.findViewById(R.id.collection_list_video_relativelayout);
		playButton = (ImageView) view.findViewById(R.id.left_play_btn);
		
		locationLayout = (RelativeLayout) view.findViewById(R.id.collection_list_location_relativelayout);
		locationImage = (ImageView) view.findViewById(R.id.collection_list_location_image);
		locationNameView = (TextView) view.findViewById(R.id.collection_list_location_name);
		locationAddressView = (TextView) view.findViewById(R.id.collection_list_location_address);
		
		webShareLayout = (RelativeLayout) view.findViewById(R.id.collection_list_web_share_relativeLayout);
		webShareImage = (ImageView) view.findViewById(R.id.collection_list_web_share_image);
		webShareNameView = (TextView) view.findViewById(R.id.collection_list_web_share_name);
	}

	/**
	 * Stops the voice playback animation.
	 */
	private void stopVoiceAnimation() {
		try {
			if (voiceDrawable != null) {
				// Setting a fixed drawable after stopping shows a still voice icon instead of the
				// frame where the animation stopped.
				voiceDrawable.stop();
				voiceAnimView.setBackgroundResource(R.drawable.left_voice3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the voice playback animation.
	 */
	private void startVoiceAnimation() {
		try {
			// The drawable has to be the background before start, or the animation runs on a
			// drawable the view doesn't show.
			voiceAnimView.setBackgroundDrawable(voiceDrawable);
			voiceDrawable.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * * Binds the data to the view
	 * 
	 * @param item
	 */
	@SuppressLint("SimpleDateFormat")
	public void bind(CustomServiceMessage item) {
		// A null item is ignored, and the row keeps its previous content.
		if (item != null) {
			try {
				// The message must be set before the two callbacks are rebuilt, because each one
				// captures holder.message in its constructor.
				message = item;
				locationCallback = new LocationImageCallback(this);
				imageCallback = new ItemMediaCallback(this);
				// A recycled row may still show another type's block, so each bind starts with all
				// blocks hidden.
				hideAllContentViews();
				// Display username
				userNameView.setText(item.getRecipientId());
				// Only the day is shown, formatted in the device's default time zone from the
				// millisecond timestamp.
				String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getTimestamp()));
				timeView.setText(time);
				// If a cached head photo exists for the title, the title becomes the tag and the
				// load key. Otherwise the tag is cleared so a late load for an earlier item can't
				// draw here, a default avatar is shown, and imageCallback receives the fetched
				// image.
				if(!TextUtils.isEmpty(item.getTitle()) && ImageUtils.isCached(item.getDataPath(), item.getTitle())){
					headPhotoView.setTag(item.getTitle());
					imageLoader.loadPhoto(headPhotoView, "", item.getTitle(), imageLoadListener);
				}else{
					headPhotoView.setTag(null);
					headPhotoView.setImageResource(R.drawable.touxiang);
					ImageUtils.displayImageWithCallback(headPhotoView, item.getDataPath(), imageCallback);
				}				
				switch (item.getMessageType()) {
					case 1:
						// Set message body to textView
						contentView.setVisibility(View.VISIBLE);
						contentView.setText(EmojiSpanner.buildEmojiText(context, item.getName(), true));

						break;
					case 2:
						imageView.setVisibility(View.VISIBLE);
						String thumb = item.getThumbPath();
						// Same pattern as the head photo: a cached thumbnail loads directly,
						// otherwise a placeholder shows and the remote URL is fetched through
						// imageCallback.
						if(!TextUtils.isEmpty(thumb) && ImageUtils.isCached(item.getRemoteUrl(), item.getThumbPath())){
							imageView.setTag(item.getThumbPath());
							imageLoader.loadPhoto(imageView, "", item.getThumbPath(), imageLoadListener);
						}else{
							imageView.setTag(null);
							imageView.setImageResource(R.drawable.im_default_image);
							ImageUtils.displayImage(imageView, item.getRemoteUrl(), imageCallback);
						}
						
						break;
					case 3:
						// Set audio time to voiceTimeView
						voiceLayout.setVisibility(View.VISIBLE);
						// The progress value is shown with two quote marks as a duration mark, so
						// 5 shows as 5''.
						voiceTimeView.setText(item.getProgress() + "''");
						
						// Without a media id the audio is fetched from the thumb URL and the item
						// marked status 1. With one, the animation runs only for the flagged
						// (playing) item.
						if (TextUtils.isEmpty(item.getMediaId())) {
							resetVoiceState();
							new VoiceRecordManager()
									.loadAudioFile(item.getThumbUrl(), imageCallback);
							item.setStatus(1);
						} else {
							if (item.isFlagged()) {
								updateVoiceState(item);
							}else{
								resetVoiceState();
							}
						}

						break;
					case 4:
						fileLayout.setVisibility(View.VISIBLE);
						if(TextUtils.isEmpty(item.getFileExtension())){
							fileFormatView.setText("?");
						}else{
							// Only the extension's first letter is shown, upper-cased, so "pdf"
							// shows "P". A missing extension shows "?".
							fileFormatView.setText(item.getFileExtension().substring(0, 1).toUpperCase());
						}
						fileNameView.setText(item.getFileBaseName());
						fileSizeView.setText(item.getFileLabel());
						break;
					case 5:
						videoLayout.setVisibility(View.VISIBLE);
						// Without a local URL the preview comes from the source name through
						// imageCallback, which can store a local URL on the message. With one,
						// that URL is the tag and the load key.
						if (TextUtils.isEmpty(item.getLocalUrl())) {
							ImageManager.loadImage(playButton, item.getSourceName(), imageCallback);
						} else {
							playButton.setTag(item.getLocalUrl());
							imageLoader.loadPhoto(playButton, item.getLocalUrl(), imageLoadListener);
						}
						break;
					case 7:
						locationLayout.setVisibility(View.VISIBLE);
						// With no stored address the image is cleared and fetched from the extra
						// info. locationCallback then saves the result as the address for the next
						// bind.
						if (TextUtils.isEmpty(item.getAddress())) {
							locationImage.setTag(null);
							locationImage.setImageDrawable(null);
							ImageUtils.displayImage(locationImage, item.getExtraInfo(), locationCallback);
						} else {
							locationImage.setTag(item.getAddress());
							imageLoader.loadPhoto(locationImage, "", item.getAddress(), imageLoadListener);
						}
						// Empty name or address lines are hidden and emptied, so a recycled row
						// doesn't keep the old text.
						if (!TextUtils.isEmpty(item.getDescription())) {
							locationNameView.setVisibility(View.VISIBLE);
							locationNameView.setText(item.getDescription());
						} else {
							locationNameView.setVisibility(View.GONE);
							locationNameView.setText("");
						}
						if (!TextUtils.isEmpty(item.getZoneName())) {
							locationAddressView.setVisibility(View.VISIBLE);
							locationAddressView.setText(item.getZoneName());
						} else {
							locationAddressView.setVisibility(View.GONE);
							locationAddressView.setText("");
						}
						break;
					case 8:
						webShareLayout.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(item.getRemark())) {
							webShareNameView.setText(item.getRemark());
						} else {
							webShareNameView.setText("");
						}
						break;
					default:
						break;
				}
				// Cleared for every row, because a recycled view may still carry the spinning or
				// failure icon from an earlier file row.
				downloadTypeIcon.clearAnimation();
				downloadTypeIcon.setVisibility(View.GONE);
				if (item.getMessageType() == 4) {
					// Status 1 shows a spinning progress icon, 2 a failure icon, and any other
					// value hides the icon.
					switch (item.getStatus()) {
						case 1:
							downloadTypeIcon.setVisibility(View.VISIBLE);
							downloadTypeIcon.setImageResource(R.drawable.custom_service_item_right_sending);
							downloadTypeIcon.setAnimation(rightRotateAnim);
							break;
						case 2:
							downloadTypeIcon.setVisibility(View.VISIBLE);
							downloadTypeIcon.setImageResource(R.drawable.custom_service_item_right_sendfail);
							break;
						default:
							downloadTypeIcon.setVisibility(View.GONE);
							break;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Stops the voice animation and shows the still icon.
	 */
	private void resetVoiceState() {
		try {
			stopVoiceAnimation();// 停止动画
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Stops, then starts, so the animation always restarts from a known state.
	 */
	private void updateVoiceState(CustomServiceMessage item) {
		try {
			resetVoiceState();
			startVoiceAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves only the user name, time and head photo visible until bind shows one block.
	 */
	private void hideAllContentViews(){
		contentView.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		fileLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		locationLayout.setVisibility(View.GONE);
		webShareLayout.setVisibility(View.GONE);
	}
}
