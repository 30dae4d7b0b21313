/*
 * Binds one GroupAssistantMessage to a list row. The row shows text, an image or a voice clip,
 * with an optional time label. The holder also handles voice playback for its row. It uses the
 * adapter's shared MediaPlayer and PhotoLoader, and the message's selected flag marks the clip
 * that is playing. Because rows are recycled, bind resets the animation and visibility on every
 * call. Click listeners read the holder's current message field.
 */
package com.example.yjzh.group.assistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageManager;
import com.taihe.school.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListItemViewHolder {
	private TextView timeRemindView;
	private TextView peopleCountView;
	private TextView nicknamesView;
	private TextView contentView;
	private TextView sendView;
	private ImageView imageView;

	private RelativeLayout voiceLayout;
	private ImageView voiceAnimView;
	private TextView voiceTimeView;
	/**
	 * Drawn as the voice icon's background while this row's clip plays.
	 */
	private AnimationDrawable voiceAnimation = null;

	private PhotoLoader imageLoader;
	private MediaPlayer mediaPlayer;
	/**
	 * Created once per holder; they act on whatever message was bound most recently.
	 */
	private View.OnClickListener imageClickListener = new ImageClickListener(this);
	private View.OnClickListener voiceClickListener = new VoiceClickListener(this);
	private ImageLoadCallback imageLoadCallback = new ItemImageLoadCallback(this);
	private GroupAssistantListAdapter adapter;
	Context context;

	/**
	 * Takes the loader and player from the adapter, so all rows share one playback state.
	 */
	public ListItemViewHolder(Context context, View itemView, GroupAssistantListAdapter adapter) {
		this.adapter = adapter;
		this.context = context;
		imageLoader = adapter.imageLoader;
		mediaPlayer = adapter.mediaPlayer;

		bindViews(itemView);
	}

	private void bindViews(View itemView) {
		timeRemindView = (TextView) itemView.findViewById(R.id.group_assistant_list_item_time_remind);
		peopleCountView = (TextView) itemView.findViewById(R.id.group_assistant_list_item_people_count);
		nicknamesView = (TextView) itemView.findViewById(R.id.group_assistant_list_item_nicknames);
		contentView = (TextView) itemView.findViewById(R.id.group_assistant_list_item_content);
		sendView = (TextView) itemView.findViewById(R.id.group_assistant_list_item_send);

		voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.anim.right_voice_gif);
		
		imageView = (ImageView) itemView.findViewById(R.id.custom_service_item_right_image);
		imageView.setOnClickListener(imageClickListener);

		voiceLayout = (RelativeLayout) itemView.findViewById(R.id.custom_service_item_right_voice_relativeLayout);
		voiceAnimView = (ImageView) itemView.findViewById(R.id.custom_service_item_right_voice_anim);
		voiceTimeView = (TextView) itemView.findViewById(R.id.custom_service_item_right_voice_time);
		voiceLayout.setOnClickListener(voiceClickListener);
	}
	
	/**
	 * Resets the icon to a still frame after stopping the animation.
	 */
	private void stopVoiceAnimation() {
		try {
			if (voiceAnimation != null) {
				voiceAnimation.stop();
				voiceAnimView.setBackgroundResource(R.drawable.right_voice3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startVoiceAnimation() {
		try {
			voiceAnimView.setBackgroundDrawable(voiceAnimation);
			voiceAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last message passed to bind, read by the image and voice click listeners.
	 */
	GroupAssistantMessage message;
	public void bind(GroupAssistantMessage currentListItem, GroupAssistantMessage previousListItem) {
		if (currentListItem != null) try {
			this.message = currentListItem;
			// Stops any animation left over from the row this view showed before, then restarts it
			// only if this message is playing.
			stopVoiceAnimation();
			if (currentListItem.isSelected()) {
				startVoiceAnimation();
			}

			// Hidden first, so a recycled row never keeps a label meant for another message.
			timeRemindView.setVisibility(View.GONE);
			if (previousListItem != null) {
				String tTemp = formatTime(currentListItem.getDate(), previousListItem.getDate());
				if (TextUtils.isEmpty(tTemp)) {
					timeRemindView.setVisibility(View.GONE);
				} else {
					timeRemindView.setVisibility(View.VISIBLE);
					timeRemindView.setText(tTemp);
				}
			}

			// Recipient count followed by a fixed label.
			peopleCountView.setText(currentListItem.getCount() + "位收件人");
			nicknamesView.setText(currentListItem.getNicknames());

			contentView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);

			// Content precedence is image, then voice, then text. A message with both an image and
			// a voice path shows only the image.
			if (!TextUtils.isEmpty(currentListItem.getLocalImageUrl())) {
				imageView.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(currentListItem.getLocalImageUrl())) {
					// The tag lets ItemImageLoadCallback ignore bitmaps that arrive after the row
					// was reused.
					imageView.setTag(currentListItem.getLocalImageUrl());
					imageLoader.loadPhoto(imageView, "", currentListItem.getLocalImageUrl(), imageLoadCallback);
				}

			} else if (!TextUtils.isEmpty(currentListItem.getLocalVoiceUrl())) {
				voiceLayout.setVisibility(View.VISIBLE);
				// For example, 5 seconds is shown as 5''.
				voiceTimeView.setText(currentListItem.getSeconds() + "''");

			} else {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(currentListItem.getContent());
			}

			// A new listener on each bind keeps resend tied to the message this row now shows.
			sendView.setOnClickListener(new ResendClickListener(this, currentListItem));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles playback of this row's voice clip. It first stops anything playing and this row's
	 * animation.
	 */
	final void playVoice() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			
			stopVoiceAnimation();				
			
			// Tapping the playing row only clears its flag, so playback stays stopped.
			if (message.isSelected()) {				
				message.setSelected(false);
			} else {				
				// Clears all flags before starting, so at most one message is marked as playing.
				adapter.clearSelection();
				
				if (!TextUtils.isEmpty(message.getLocalVoiceUrl())) {
					// A missing file leaves nothing playing and nothing selected.
					if (ImageManager.fileExists(message.getLocalVoiceUrl())) {
						mediaPlayer.reset();
						mediaPlayer.setDataSource(message.getLocalVoiceUrl());
						// prepare loads synchronously on the UI thread before start.
						mediaPlayer.prepare();
						mediaPlayer.start();
						message.setSelected(true);
						startVoiceAnimation();
						// Redraws rows so the one playing is animated and the others are not.
						adapter.notifyDataSetChanged();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns a time label when more than ten minutes lie between the two messages, else an empty string.
	@SuppressLint("SimpleDateFormat")
	private String formatTime(String dateTime, String lastDateTime) {
		// A parse failure is caught and returns an empty string, which hides the label.
		String tTemp = "";
		try {
			SimpleDateFormat tFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date tDateTime = (Date) tFormat.parse(dateTime);
			Date tLastDateTime = (Date) tFormat.parse(lastDateTime);
			// 600 * 1000 ms is ten minutes. A gap of 12 minutes gives a label, while 5 minutes, or
			// a date earlier than the previous one, gives none.
			if (tDateTime.getTime() - tLastDateTime.getTime() > 600 * 1000) {

				Date tNowDate = new Date();
				SimpleDateFormat tDayFormat = new SimpleDateFormat("yyyy-MM-dd");
				// A message not from today returns its stored date string unchanged.
				if (!tDayFormat.format(tNowDate).equals(tDayFormat.format(tDateTime))) {
					return dateTime;
				}

				// A message from today shows only hours and minutes, such as 14:05.
				tTemp = new SimpleDateFormat("HH:mm").format(tDateTime);
			} else {
				tTemp = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return tTemp;
	}
}
