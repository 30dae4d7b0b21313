/*
 * Fills one collection row from a CustomServiceMessage. bind hides every type-specific block and
 * sets the sender name, date and avatar. It then shows the block for the message type, filling it
 * from data the message already holds or starting a load when that data is missing. Loads report
 * through MediaCallback or ThumbnailCallback, which store results on the message and pass the path
 * to the shared PhotoLoader with imageListener.
 */
package com.example.yjzh.personal.collection;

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

    private TextView contentText;
    private ImageView avatar;
    private ImageView imageView;
    private TextView nameText;
    private TextView timeText;
    private ImageView downloadIcon;

    private RelativeLayout voiceLayout;
    private ImageView voiceAnim;
    private TextView voiceTimeText;

    private RelativeLayout fileLayout;
    private TextView fileFormatText;
    private TextView fileNameText;
    private TextView fileSizeText;

    private Context context;
    PhotoLoader imageLoader;

    CollectionAdapter adapter;
    /**
     * Same instance as the adapter's player.
     */
    private MediaPlayer player;

    private RelativeLayout videoLayout;
    private ImageView playButton;

    private RelativeLayout locationLayout;
    private ImageView locationImage;
    private TextView locationName;
    private TextView locationAddress;

    private RelativeLayout shareLayout;
    private ImageView shareImage;
    private TextView shareName;
    private Animation voiceAnimation;
    /**
     * Frame animation for voice playback, one instance per holder, loaded in bindViews.
     */
    private AnimationDrawable voiceDrawable = null;

    /**
     * Both callbacks are made anew on each bind and write their results into the message bound
     * then.
     */
    public ImageLoadCallback thumbnailCallback = new ThumbnailCallback(this);
    public ImageLoadCallback mediaCallback = new MediaCallback(this);
    /**
     * Draws a loaded bitmap only if the target view's tag still equals the tag the load started
     * with, so a recycled row never shows an older message's image.
     */
    com.example.yjzh.customserver.photo.ImageLoadCallback imageListener = new TagCheckedImageListener(this);

    /**
     * The message last passed to bind. The callbacks compare against it to tell whether this row
     * still shows their message.
     */
    CustomServiceMessage message;

    public CollectionViewHolder(Context context, View view, CollectionAdapter adapter) {
        this.adapter = adapter;
        this.player = adapter.player;
        this.context = context;
        this.imageLoader = adapter.imageLoader;
        bindViews(view);
    }

    /**
     * Looks up every child view once, so bind only sets values. Each id must exist in
     * collection_list_item.
     */
    private void bindViews(View view) {
        voiceAnimation = AnimationUtils.loadAnimation(context, R.anim.right_rotate);
        //这里的语音动画的drawable
        voiceDrawable = (AnimationDrawable) context.getResources().getDrawable(R.anim.left_voice_gif);

        contentText = (TextView) view.findViewById(R.id.collection_list_content);
        avatar = (ImageView) view.findViewById(R.id.collection_list_user_info_headphoto);
        imageView = (ImageView) view.findViewById(R.id.collection_list_image);
        nameText = (TextView) view.findViewById(R.id.collection_list_user_info_name);
        timeText = (TextView) view.findViewById(R.id.collection_list_time);
        downloadIcon = (ImageView) view.findViewById(R.id.collection_list_download_type);

        voiceLayout = (RelativeLayout) view.findViewById(R.id.collection_list_voice_relativeLayout);
        voiceAnim = (ImageView) view.findViewById(R.id.collection_list_voice_anim);
        voiceTimeText = (TextView) view.findViewById(R.id.collection_list_voice_time);

        fileLayout = (RelativeLayout) view.findViewById(R.id.collection_list_file_relativeLayout);
        fileFormatText = (TextView) view.findViewById(R.id.collection_list_file_format);
        fileNameText = (TextView) view.findViewById(R.id.collection_list_file_name);
        fileSizeText = (TextView) view.findViewById(R.id.collection_list_file_size);

        videoLayout = (RelativeLayout) view.findViewById(R.id.collection_list_video_relativelayout);
        playButton = (ImageView) view.findViewById(R.id.left_play_btn);

        locationLayout = (RelativeLayout) view.findViewById(R.id.collection_list_location_relativelayout);
        locationImage = (ImageView) view.findViewById(R.id.collection_list_location_image);
        locationName = (TextView) view.findViewById(R.id.collection_list_location_name);
        locationAddress = (TextView) view.findViewById(R.id.collection_list_location_address);

        shareLayout = (RelativeLayout) view.findViewById(R.id.collection_list_web_share_relativeLayout);
        shareImage = (ImageView) view.findViewById(R.id.collection_list_web_share_image);
        shareName = (TextView) view.findViewById(R.id.collection_list_web_share_name);
    }

    /**
     * Stops the frames and puts back the still voice icon as the background.
     */
    private void stopVoiceAnim() {
        try {
            if (voiceDrawable != null) {
                voiceDrawable.stop();
                this.voiceAnim.setBackgroundResource(R.drawable.left_voice3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation runs as the view's background, and stopVoiceAnim replaces that background
     * again.
     */
    private void startVoiceAnim() {
        try {
            this.voiceAnim.setBackgroundDrawable(voiceDrawable);
            voiceDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void bind(CustomServiceMessage item) {
        // A null item leaves the row as it was.
        if (item != null) {
            try {
                this.message = item;
                // The fresh callbacks capture this.message, set just above. Callbacks from earlier
                // binds keep their old message and so no longer draw into this row.
                thumbnailCallback = new ThumbnailCallback(this);
                mediaCallback = new MediaCallback(this);
                // Without this, a recycled row would keep the previous type's block visible.
                hideAll();
                nameText.setText(item.getRecipientId());

                // The timestamp is treated as milliseconds since the epoch; for example, 0 gives
                // 1970-01-01 in the default time zone.
                timeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getTimestamp())));
                // When a title is set and ImageUtils reports it cached for the data path, the
                // avatar comes from that cached file through PhotoLoader. Otherwise the default
                // head image shows while ImageUtils loads from the data path.
                if (!TextUtils.isEmpty(item.getTitle()) && ImageUtils.isCached(item.getDataPath(), item.getTitle())) {
                    avatar.setTag(item.getTitle());
                    imageLoader.loadPhoto(avatar, "", item.getTitle(), imageListener);
                } else {
                    // Clearing the tag makes imageListener drop any PhotoLoader result still
                    // pending for an older path.
                    avatar.setTag(null);
                    avatar.setImageResource(R.drawable.touxiang);
                    ImageUtils.displayImageWithCallback(avatar, item.getDataPath(), mediaCallback);
                }

                // Types not listed here, such as 6, show only name, time and avatar.
                switch (item.getMessageType()) {
                    case 1:
                        contentText.setVisibility(View.VISIBLE);
                        contentText.setText(EmojiSpanner.buildEmojiText(this.context, item.getName(), true));
                        break;
                    case 2:
                        imageView.setVisibility(View.VISIBLE);
                        // The remote image is fetched when no thumbnail path is stored or it isn't
                        // cached. MediaCallback.displayImage then records that path on the message
                        // for later binds.
                        if (TextUtils.isEmpty(item.getThumbPath()) || !ImageUtils.isCached(item.getRemoteUrl(), item.getThumbPath())) {
                            imageView.setTag(null);
                            imageView.setImageResource(R.drawable.im_default_image);
                            ImageUtils.displayImage(imageView, item.getRemoteUrl(), mediaCallback);
                        } else {
                            imageView.setTag(item.getThumbPath());
                            imageLoader.loadPhoto(imageView, "", item.getThumbPath(), imageListener);
                        }
                        break;
                    case 3:
                        voiceLayout.setVisibility(View.VISIBLE);
                        // For example, a progress of 12 is shown as 12''.
                        voiceTimeText.setText(item.getProgress() + "''");
                        // An empty media id starts the audio load and sets status 1. A flagged
                        // message restarts the animation. Any other message has its animation
                        // stopped, so a recycled row doesn't keep animating.
                        if (TextUtils.isEmpty(item.getMediaId())) {
                            stopVoiceSafe();
                            new VoiceRecordManager().loadAudioFile(item.getThumbUrl(), mediaCallback);
                            item.setStatus(1);
                        } else if (item.isFlagged()) {
                            resetVoice(item);
                        } else {
                            stopVoiceSafe();
                        }
                        break;
                    case 4:
                        fileLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(item.getFileExtension())) {
                            fileFormatText.setText("?");
                        } else {
                            // Only the first letter of the extension is shown, upper-cased; for
                            // example, pdf gives P.
                            fileFormatText.setText(item.getFileExtension().substring(0, 1).toUpperCase());
                        }
                        fileNameText.setText(item.getFileBaseName());
                        fileSizeText.setText(item.getFileLabel());
                        // An empty file tag starts a download and sets status 1.
                        // MediaCallback.onImageFailed writes a non-empty result into the file tag.
                        if (TextUtils.isEmpty(item.getFileTag())) {
                            ImageManager.downloadFileAsync(item.getFileKey(), mediaCallback);
                            item.setStatus(1);
                        }
                        break;
                    case 5:
                        videoLayout.setVisibility(View.VISIBLE);
                        // With no local URL, ImageManager loads using the source name, and
                        // MediaCallback.loadImageInto stores the resulting local URL.
                        if (TextUtils.isEmpty(item.getLocalUrl())) {
                            ImageManager.loadImage(playButton, item.getSourceName(), mediaCallback);
                        } else {
                            this.playButton.setTag(item.getLocalUrl());
                            imageLoader.loadPhoto(this.playButton, item.getLocalUrl(), imageListener);
                        }
                        break;
                    case 7:
                        locationLayout.setVisibility(View.VISIBLE);
                        // Uses thumbnailCallback, whose displayImage stores the result as the
                        // address, so the next bind takes the PhotoLoader branch.
                        if (TextUtils.isEmpty(item.getAddress())) {
                            locationImage.setTag(null);
                            locationImage.setImageDrawable(null);
                            ImageUtils.displayImage(locationImage, item.getExtraInfo(), thumbnailCallback);
                        } else {
                            locationImage.setTag(item.getAddress());
                            imageLoader.loadPhoto(locationImage, "", item.getAddress(), imageListener);
                        }
                        // Empty name or address lines are hidden and cleared, so a recycled row
                        // shows none from an earlier message.
                        if (!TextUtils.isEmpty(item.getDescription())) {
                            locationName.setVisibility(View.VISIBLE);
                            locationName.setText(item.getDescription());
                        } else {
                            locationName.setVisibility(View.GONE);
                            locationName.setText("");
                        }
                        if (!TextUtils.isEmpty(item.getZoneName())) {
                            locationAddress.setVisibility(View.VISIBLE);
                            locationAddress.setText(item.getZoneName());
                        } else {
                            locationAddress.setVisibility(View.GONE);
                            locationAddress.setText("");
                        }
                        break;
                    case 8:
                        shareLayout.setVisibility(View.VISIBLE);
                        // For this type only the remark text is filled.
                        if (!TextUtils.isEmpty(item.getRemark())) {
                            shareName.setText(item.getRemark());
                        } else {
                            shareName.setText("");
                        }
                        break;
                }

                // Reached unless an earlier step throws; the indicator's animation is cleared and
                // it is hidden.
                downloadIcon.clearAnimation();
                downloadIcon.setVisibility(View.GONE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stopVoiceAnim already catches its own exceptions; this adds another catch around it.
     */
    private void stopVoiceSafe() {
        try {
            stopVoiceAnim();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Restarts the voice frames from a stopped state.
     */
    private void resetVoice(CustomServiceMessage item) {
        try {
            stopVoiceSafe();
            startVoiceAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every type block; a new type's layout must be added here or it stays visible after
     * recycling.
     */
    private void hideAll() {
        contentText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }
}
