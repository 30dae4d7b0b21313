/*
 * Binds one row of the customer-service chat list to a CustomServiceMessage. It shows the
 * right-hand layout for messages sent by the current user and the left-hand layout for received
 * ones, and within that layout it shows at most one content section chosen by message type. The
 * holder finds its views once in initViews and borrows the adapter's MediaPlayer and photo loader.
 * Clicks, long-clicks and image loads go to separate listener and callback objects, each built
 * with this holder. bindMessage must run before any voice playback, because playVoice and
 * startVoiceAnim read the message field it sets; playback then updates the message status, stores
 * it through MessageStore and redraws the list so the status icons follow.
 */
package com.example.yjzh.customserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.AutoLinkTextView;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.util.EmojiSpanner;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.util.ImageUtils;
import com.example.yjzh.voice.VoiceRecordManager;
import com.taihe.school.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every view reference is fixed at construction, so a holder stays tied to the row view given to
 * its constructor. Only the bound message, the position and the two download callbacks change from
 * one bind to the next.
 */
public class ChatItemViewHolder {
    /**
     * For every bind that is not a reminder, exactly one of these two layouts is made visible.
     * Reminder rows leave both of them hidden.
     */
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    // 时间提醒
    private TextView timeRemindView;
    // 提醒信息
    private TextView messageRemindView;

    // 左侧
    private ImageView leftHeadPhoto;
    /**
     * Used for text messages; it gets the shared long-click listener, and its text is built with
     * emoji spans.
     */
    AutoLinkTextView leftContent;
    private ImageView leftImage;
    /**
     * Status icon for received voice and file messages; bindMessage picks its image from the
     * message status and may spin it.
     */
    private ImageView leftDownloadType;
    // 语音SECTION
    private RelativeLayout leftVoiceLayout;
    /**
     * Its background is swapped between the animated voice drawable while playing and the still
     * left_voice3 frame when stopped.
     */
    private ImageView leftVoiceAnim;
    private TextView leftVoiceTime;
    // 文件SECTION
    private RelativeLayout leftFileLayout;
    /**
     * Shows the first letter of the file extension in upper case, or "?" when there is no
     * extension.
     */
    private TextView leftFileFormat;
    private TextView leftFileName;
    private TextView leftFileSize;
    // 视频SECTION
    private RelativeLayout leftVideoLayout;
    /**
     * Shows the video thumbnail and is itself the click and long-click target, not the surrounding
     * layout.
     */
    private ImageView leftPlayBtn;
    // 定位SECTION
    private RelativeLayout leftLocationLayout;
    /**
     * Loaded either from a local path through photoLoader or from a remote source through
     * ImageUtils, depending on the message.
     */
    private ImageView leftLocationImage;
    private TextView leftLocationName;
    private TextView leftLocationAddress;
    // 网络分享SECTION
    private RelativeLayout leftWebShareLayout;
    private ImageView leftWebShareImage;
    private TextView leftWebShareName;
    // 右侧
    ImageView rightHeadPhoto;
    AutoLinkTextView rightContent; 
    private ImageView rightImage;
    /**
     * Send-state icon for outgoing messages: a failure image, or a spinning "sending" image.
     */
    private ImageView rightSendType;
    // 语音SECTION
    private RelativeLayout rightVoiceLayout;
    private ImageView rightVoiceAnim;
    private TextView rightVoiceTime;
    // 文件SECTION
    private RelativeLayout rightFileLayout;
    private TextView rightFileFormat;
    private TextView rightFileName;
    private TextView rightFileSize;
    // 视频SECTION
    private RelativeLayout rightVideoLayout;
    private ImageView rightPlayBtn;
    // 未添加好友处理
    private TextView rightNoFriendContent;
    // 定位SECTION
    private RelativeLayout rightLocationLayout;
    private ImageView rightLocationImage;
    private TextView rightLocationName;
    private TextView rightLocationAddress;
    // 网络分享SECTION
    private RelativeLayout rightWebShareLayout;
    private ImageView rightWebShareImage;
    private TextView rightWebShareName;

    // 通用SECTION
    Context context;
    /**
     * The adapter's player, so every row shares one player and starting a voice in one row stops
     * whatever another row was playing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Inflated once per holder and reused for every message the row shows; stopVoice and
     * startVoiceAnim only stop, start and reattach it.
     */
    private AnimationDrawable leftVoiceAnimation = null;
    private AnimationDrawable rightVoiceAnimation = null;
    /**
     * One Animation instance, shared by the outgoing send-state spinner and the incoming download
     * spinner of this row.
     */
    private Animation rightRotateAnim;
    /**
     * Source of the shared player, the photo loader and the detail object that decides auto-play
     * and group membership.
     */
    CustomServiceAdapter adapter;

    /**
     * Row position from the latest bindMessage call, passed to scrollToNextVoice after an
     * auto-play.
     */
    int position;
    /**
     * Copied once from the adapter's detail at construction and not refreshed on rebind.
     */
    int userId;

    /**
     * Reads adapter.mediaPlayer, adapter.imageLoader and adapter.detail, so the detail must
     * already be set on the adapter. Field initializers run before this body, so every listener
     * field is non-null by the time initViews attaches them.
     */
    public ChatItemViewHolder(Context context, View view,
            CustomServiceAdapter adapter) {
        this.adapter = adapter;
        this.mediaPlayer = adapter.mediaPlayer;
        this.context = context;
        this.photoLoader = adapter.imageLoader;
        userId = adapter.detail.userId;
        // This flag holds the detail's group-chat value. When true, received rows look the sender
        // up in the group member list; when false, sent messages that are not visible show the
        // verification prompt.
        isFriend = adapter.detail.isGroupChat;
        groupMemberHolder = adapter.detail.groupInfo;
        initViews(view);
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // Each lookup assumes the row layout contains the id. findViewById returns null for a
        // missing id, and the setOn...Listener call that follows would then throw.
        messageRemindView = (TextView) view
                .findViewById(R.id.custom_service_item_message_remind);
        timeRemindView = (TextView) view
                .findViewById(R.id.custom_service_item_time_remind);
        // 旋转动画初始化
        rightRotateAnim = AnimationUtils.loadAnimation(context,
                R.anim.right_rotate);
        // 左侧的一些控件的初始化
        leftVoiceAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.anim.left_voice_gif);
        leftLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_left_layout);
        leftContent = (AutoLinkTextView) view
                .findViewById(R.id.custom_service_item_left_content);
        // One long-click listener is shared by every content view on both sides, so long-press
        // handling is the same for all message types.
        leftContent.setOnLongClickListener(itemLongClickListener);
        leftHeadPhoto = (ImageView) view
                .findViewById(R.id.custom_service_item_left_headphoto);
        // The left avatar gets both a click and a long-click listener; the right avatar only gets
        // a click listener.
        leftHeadPhoto.setOnClickListener(leftHeadClickListener);
        leftHeadPhoto.setOnLongClickListener(headLongClickListener);
        leftImage = (ImageView) view
                .findViewById(R.id.custom_service_item_left_image);
        leftImage.setOnLongClickListener(itemLongClickListener);
        leftImage.setOnClickListener(imageClickListener);
        leftNickname = (TextView) view
                .findViewById(R.id.custom_service_item_left_nickname);
        leftDownloadType = (ImageView) view
                .findViewById(R.id.custom_service_item_left_download_type);
        // 语音SECTION
        leftVoiceLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_left_voice_relativeLayout);
        leftVoiceAnim = (ImageView) view
                .findViewById(R.id.custom_service_item_left_voice_anim);
        leftVoiceTime = (TextView) view
                .findViewById(R.id.custom_service_item_left_voice_time);
        leftVoiceLayout.setOnClickListener(voiceClickListener);
        leftVoiceLayout.setOnLongClickListener(itemLongClickListener);
        // 文件SECTION
        leftFileLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_left_file_relativeLayout);
        leftFileFormat = (TextView) view
                .findViewById(R.id.custom_service_item_left_file_format);
        leftFileName = (TextView) view
                .findViewById(R.id.custom_service_item_left_file_name);
        leftFileSize = (TextView) view
                .findViewById(R.id.custom_service_item_left_file_size);
        leftFileLayout.setOnClickListener(fileClickListener);
        leftFileLayout.setOnLongClickListener(itemLongClickListener);
        // 视频SECTION
        leftVideoLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_left_video_relativelayout);
        // The video click and long-click go on the play button itself, so taps on the rest of the
        // video layout are not handled here.
        leftPlayBtn = (ImageView) view.findViewById(R.id.left_play_btn);
        leftPlayBtn.setOnClickListener(videoClickListener);
        leftPlayBtn.setOnLongClickListener(itemLongClickListener);
        // 定位SECTION
        leftLocationLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_left_location_relativelayout);
        leftLocationLayout.setOnClickListener(locationClickListener);
        leftLocationLayout.setOnLongClickListener(itemLongClickListener);
        leftLocationImage = (ImageView) view
                .findViewById(R.id.custom_service_item_left_location_image);
        leftLocationName = (TextView) view
                .findViewById(R.id.custom_service_item_left_location_name);
        leftLocationAddress = (TextView) view
                .findViewById(R.id.custom_service_item_left_location_address);
        // 网络分享SECTION
        leftWebShareLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_left_web_share_relativeLayout);
        leftWebShareLayout.setOnClickListener(webShareClickListener);
        leftWebShareLayout.setOnLongClickListener(itemLongClickListener);
        leftWebShareImage = (ImageView) view
                .findViewById(R.id.custom_service_item_left_web_share_image);
        leftWebShareName = (TextView) view
                .findViewById(R.id.custom_service_item_left_web_share_name);
        // 右侧初始化
        rightVoiceAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.anim.right_voice_gif);
        rightLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_right_layout);
        rightContent = (AutoLinkTextView) view
                .findViewById(R.id.custom_service_item_right_content);
        rightContent.setOnLongClickListener(itemLongClickListener);
        rightHeadPhoto = (ImageView) view
                .findViewById(R.id.custom_service_item_right_headphoto);
        rightHeadPhoto.setOnClickListener(rightHeadClickListener);
        rightImage = (ImageView) view
                .findViewById(R.id.custom_service_item_right_image);
        rightImage.setOnClickListener(imageClickListener);
        rightImage.setOnLongClickListener(itemLongClickListener);
        rightSendType = (ImageView) view
                .findViewById(R.id.custom_service_item_right_send_type);
        // 语音SECTION
        rightVoiceLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_right_voice_relativeLayout);
        rightVoiceAnim = (ImageView) view
                .findViewById(R.id.custom_service_item_right_voice_anim);
        rightVoiceTime = (TextView) view
                .findViewById(R.id.custom_service_item_right_voice_time);
        rightVoiceLayout.setOnClickListener(voiceClickListener);
        rightVoiceLayout.setOnLongClickListener(itemLongClickListener);
        // 文件SECTION
        rightFileLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_right_file_relativeLayout);
        rightFileFormat = (TextView) view
                .findViewById(R.id.custom_service_item_right_file_format);
        rightFileName = (TextView) view
                .findViewById(R.id.custom_service_item_right_file_name);
        rightFileSize = (TextView) view
                .findViewById(R.id.custom_service_item_right_file_size);
        rightFileLayout.setOnClickListener(fileClickListener);
        rightFileLayout.setOnLongClickListener(itemLongClickListener);
        // 视频SECTION
        rightVideoLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_right_video_relativelayout);
        rightPlayBtn = (ImageView) view.findViewById(R.id.right_play_btn);
        rightPlayBtn.setOnClickListener(videoClickListener);
        rightPlayBtn.setOnLongClickListener(itemLongClickListener);
        // 非好友处理
        rightNoFriendContent = (TextView) view
                .findViewById(R.id.custom_service_item_right_nofriend_content);
        // The verification prompt is clickable as a whole, not only its coloured tail.
        rightNoFriendContent.setOnClickListener(noFriendClickListener);
        // 定位SECTION初始化
        rightLocationLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_right_location_relativelayout);
        rightLocationLayout.setOnClickListener(locationClickListener);
        rightLocationLayout.setOnLongClickListener(itemLongClickListener);
        rightLocationImage = (ImageView) view
                .findViewById(R.id.custom_service_item_right_location_image);
        rightLocationName = (TextView) view
                .findViewById(R.id.custom_service_item_right_location_name);
        rightLocationAddress = (TextView) view
                .findViewById(R.id.custom_service_item_right_location_address);
        // 网络分享SECTION初始化
        rightWebShareLayout = (RelativeLayout) view
                .findViewById(R.id.custom_service_item_right_web_share_relativeLayout);
        rightWebShareLayout.setOnClickListener(webShareClickListener);
        rightWebShareLayout.setOnLongClickListener(itemLongClickListener);
        rightWebShareImage = (ImageView) view
                .findViewById(R.id.custom_service_item_right_web_share_image);
        rightWebShareName = (TextView) view
                .findViewById(R.id.custom_service_item_right_web_share_name);
    }

    /**
     * 停止左右声音动画
     */
    private void stopVoice() {
        // Resets both sides whichever one is playing, returning each to its still frame, so a
        // recycled row never shows a stale animation.
        try {
            if (leftVoiceAnimation != null) {
                leftVoiceAnimation.stop();
                leftVoiceAnim.setBackgroundResource(R.drawable.left_voice3);
            }
            if (rightVoiceAnimation != null) {
                rightVoiceAnimation.stop();
                rightVoiceAnim.setBackgroundResource(R.drawable.right_voice3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启左右语音动画
     */
    private void startVoiceAnim() {
        // Chooses the side from the bound message, so it must run after bindMessage has set
        // message. Setting the drawable as the background before start() is what puts the
        // animation on screen.
        try {
            if (message.isSentByMe()) {
                rightVoiceAnim.setBackgroundDrawable(rightVoiceAnimation);
                rightVoiceAnimation.start();
            } else {
                leftVoiceAnim.setBackgroundDrawable(leftVoiceAnimation);
                leftVoiceAnimation.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
        /**
         * Each listener and callback below is created once per holder with this holder as its
         * argument. Field initializers run before the constructor body, which is why they already
         * exist when initViews wires them.
         */
        private View.OnClickListener webShareClickListener = new OpenLinkClickListener(this);

        private View.OnClickListener locationClickListener = new LocationClickListener(this);

    private View.OnClickListener fileClickListener = new FileSendClickListener(this);

        private View.OnClickListener imageClickListener = new GalleryClickListener(this);

        private View.OnClickListener voiceClickListener = new ClearClickListener(this);

    private View.OnClickListener videoClickListener = new VideoClickListener(
            this);

    /**
     * Public and replaced on every bind (see bindMessage). Here it is only used for location
     * images loaded from a remote source.
     */
    public ImageLoadCallback voiceLoadCallback = new ImageUrlCallback(this);

    /**
     * Receives the results of voice-file downloads, avatar loads, image thumbnails and video
     * thumbnails. It is also replaced on every bind.
     */
    public ImageLoadCallback imageLoadCallback = new ImageDownloadCallback(
            this);

    /**
     * Assigned in the constructor from the adapter's loader, after this field's own (empty)
     * initialization.
     */
    PhotoLoader photoLoader;
    /**
     * Unlike the two callbacks above, this one is created once per holder and is not renewed when
     * the row is rebound.
     */
    com.example.yjzh.customserver.photo.ImageLoadCallback photoLoadCallback = new ImageLoadedListener(
            this);

        private View.OnLongClickListener itemLongClickListener = new MessageLongClickListener(this);

        private View.OnClickListener noFriendClickListener = new AddFriendClickListener(this);

        /**
     * 播放音频
     * 
     */
    final void playVoice() {
        // Acts as a toggle. A tap on the playing message stops it; a tap on any other message
        // stops current playback and then plays or downloads the tapped one.
        try {
            // The player is shared, so whatever is stopped here may belong to a different row.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            stopVoice();
            // The flag marks the message that is playing. Clearing it, with the player already
            // stopped, is the whole "stop" action.
            if (message.isFlagged()) {
                message.setFlagged(false);
            } else {
                adapter.clearSelection();

                // Playback needs a local path to a file that exists; when either is missing the
                // audio is fetched from the thumb URL first.
                if (TextUtils.isEmpty(message.getMediaId())
                        || !ImageManager.fileExists(message.getMediaId())) {
                    new VoiceRecordManager().loadAudioFile(
                            message.getThumbUrl(), imageLoadCallback);
                    // Status 1 makes a received voice row show the spinning download icon after
                    // notifyDataSetChanged redraws it.
                    message.setStatus(1);
                    adapter.notifyDataSetChanged();
                    // Persists status 1 with an empty path so the pending state survives a reload
                    // of the list.
                    new MessageStore(context).updateRemark(message.getToken(),
                            1, "");
                } else {
                    // reset() returns the shared player to its idle state, which MediaPlayer
                    // requires before a new setDataSource after earlier use.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(message.getMediaId());
                    // prepare() is synchronous, so the file is ready when start() runs on the next
                    // line.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // Set before the redraw so that bindMessage, seeing the flag, restarts the
                    // animation on the redrawn row.
                    message.setFlagged(true);
                    startVoiceAnim();
                    // Status 4 hides the download indicator on received voice rows. It is stored
                    // together with the local path.
                    message.setStatus(4);
                    adapter.notifyDataSetChanged();
                    new MessageStore(context).updateRemark(message.getToken(),
                            4, message.getMediaId());
                }

            }
        } catch (Exception e) {
            // When setDataSource or prepare fails, control jumps here before the flag and status
            // are set, so the message stays unflagged and unchanged.
            e.printStackTrace();
        }
    }

    private View.OnClickListener rightHeadClickListener = new OpenPersonalSettingListener(this);

    boolean pendingFlag = false;

    private View.OnClickListener leftHeadClickListener = new LoadUserInfoClickListener(this);

    private View.OnLongClickListener headLongClickListener = new MentionLongClickListener(this);

    /**
     * Copied from the detail's isGroupChat at construction; see the constructor for how
     * bindMessage uses it.
     */
    boolean isFriend;
    /**
     * Group member list used to map a received message's sender id to a display name and avatar
     * key.
     */
    GroupMember groupMemberHolder; 

    /**
     * Both arguments are timestamps in the form "yyyy-MM-dd HH:mm:ss". The result is an empty
     * string unless the current message is more than ten minutes after the previous one. For
     * example, 10:00:00 and 10:12:30 are 750000 ms apart, which is more than 600000, so the result
     * is "10:12" on today's date and the full current string on any other day.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatMessageTime(String current_message_time,
            String previous_message_time) {
        String time = "";
        // 根据格式化之后的字符串获取时间
        try {
            Date current_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(current_message_time);
            Date previous_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(previous_message_time);
            long time_span = current_date.getTime()
                    - previous_date.getTime();
            // The comparison is strict: a gap of exactly 600000 ms gives no time label, and so
            // does a negative gap from out-of-order messages.
            if (time_span > 1000 * 60 * 10) {
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Compares the message's date with the device's current date, so "today" follows
                // the device clock and time zone.
                if (dayFormat.format(new Date()).equals(
                        dayFormat.format(current_date))) {
                    time = new SimpleDateFormat("HH:mm")
                            .format(current_date);
                } else {
                    // Older messages show the raw timestamp string exactly as received, seconds
                    // included.
                    time = current_message_time;
                }
            }
        } catch (Exception e) {
            // A timestamp that cannot be parsed leaves the result empty, so no time label is
            // shown.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 具体的信息显示
     * 
     */
    public void bindMessage(CustomServiceMessage message,
            CustomServiceMessage previous_message, int position) {
        // A null message leaves the row showing whatever it was bound to before.
        if (message == null) {
            return;
        }
        try {
            this.position = position;
            this.message = message;
            // New callbacks for this message, so a download that ends after the row is rebound
            // writes to the message it was started for.
            voiceLoadCallback = new ImageUrlCallback(this);
            imageLoadCallback = new ImageDownloadCallback(this);
            // Per-row state is reset first because the same views are reused for different
            // messages.
            rightNoFriendContent.setVisibility(View.GONE);
            timeRemindView.setVisibility(View.GONE);
            leftNickname.setVisibility(View.GONE);
            // 显示时间提醒
            if (previous_message != null) {
                // The message id field is read as the timestamp. The first message, which has no
                // previous one, never gets a time label.
                String time = formatMessageTime(message.getMessageId(),
                        previous_message.getMessageId());

                if (TextUtils.isEmpty(time)) {
                    timeRemindView.setVisibility(View.GONE);
                } else {
                    timeRemindView.setVisibility(View.VISIBLE);
                    timeRemindView.setText(time);
                }
            }
            // Hides both layouts and every content section; the code below then turns on only what
            // this message needs.
            hideAllItems();
            // Clears any animation left from the previous message, then restarts it only if this
            // message is the one playing.
            stopVoice();
            if (message.isFlagged()) {
                startVoiceAnim();
            }
            messageRemindView.setVisibility(View.GONE);

            // 提醒信息的显示
            if (message.getMessageType() == 6 ||
                    message.getMessageType() == 9 ||
                    message.getMessageType() == 10 ||
                    message.getMessageType() == 11) {
                // Types 6, 9, 10 and 11 show only their text as a centred notice. Returning here
                // leaves both bubble layouts hidden by hideAllItems.
                messageRemindView.setVisibility(View.VISIBLE);
                messageRemindView.setText(message.getName());
                return;
            }
            if (message.isSentByMe()) {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                // 显示头像
                ContactInfo account = AccountStore.getCurrentAccount();
                // A cached local avatar is loaded through photoLoader; otherwise the default image
                // is shown and a load keyed by the account email is started.
                if (!TextUtils.isEmpty(account.getRemark())
                        && ImageUtils.isCached(account.getEmail(),
                                account.getRemark())) {
                    rightHeadPhoto.setTag(account.getRemark());
                    photoLoader.loadPhoto(rightHeadPhoto, "",
                            account.getRemark(), photoLoadCallback);
                } else {
                    // The tag is not cleared on this path, unlike the received-side fallback.
                    rightHeadPhoto.setImageResource(R.drawable.touxiang);
                    ImageUtils.displayImageWithCallback(rightHeadPhoto,
                            account.getEmail(), imageLoadCallback);
                }
                // Only sent messages marked not visible can show the verification prompt, and only
                // when the group flag is false.
                if (!message.isVisible()) {
                    // 没有加为好友
                    if (!isFriend) {
                        rightNoFriendContent.setVisibility(View.VISIBLE);
                        // The last six characters of the prompt, the trailing action phrase, are
                        // coloured with R.color.blue. The same literal is used for the text and
                        // the span bounds, so the range always matches the text.
                        SpannableStringBuilder builder = new SpannableStringBuilder(
                                "你还不是他(她)好友。请先发送好友验证请求，对方验证通过后，才能交流。发送好友验证");
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                                context.getResources().getColor(R.color.blue));
                        builder.setSpan(
                                redSpan,
                                "你还不是他(她)好友。请先发送好友验证请求，对方验证通过后，才能交流。发送好友验证"
                                        .length()
                                        - 6,
                                "你还不是他(她)好友。请先发送好友验证请求，对方验证通过后，才能交流。发送好友验证"
                                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rightNoFriendContent.setText(builder);
                    } else {
                        rightNoFriendContent.setVisibility(View.GONE);
                    }
                }
                switch (message.getMessageType()) {
                case 1:
                    // Text messages run through EmojiSpanner, so emoji codes in the body are shown
                    // as images.
                    rightContent.setVisibility(View.VISIBLE);
                    rightContent.setText(EmojiSpanner.buildEmojiText(context,
                            message.getName(), true));
                    break;
                case 2:

                    rightImage.setVisibility(View.VISIBLE);
                    // 有原图的话，加载原图
                    if (!TextUtils.isEmpty(message.getExtra())) {
                        // A full-size local path in the extra field takes priority, and it is
                        // loaded without a cache check.
                        rightImage.setTag(message.getExtra());
                        photoLoader.loadPhoto(rightImage, "",
                                message.getExtra(), photoLoadCallback);
                    } else {
                        // 先显示图片的缩略图
                        if (!TextUtils.isEmpty(message.getThumbPath())
                                && ImageUtils.isCached(message.getRemoteUrl(),
                                        message.getThumbPath())) {
                            // Next comes a cached thumbnail. The tag records the path the view was
                            // asked to show.
                            rightImage.setTag(message.getThumbPath());
                            photoLoader.loadPhoto(rightImage, "",
                                    message.getThumbPath(), photoLoadCallback);
                        } else {
                            // 配置缩略图
                            rightImage.setTag(null);
                            // With nothing cached, the default image is shown at once and the
                            // remote URL is loaded into the view through the callback.
                            rightImage
                                    .setImageResource(R.drawable.im_default_image);
                            ImageUtils.displayImage(rightImage,
                                    message.getRemoteUrl(), imageLoadCallback);

                        }
                    }
                    break;
                case 3:

                    rightVoiceLayout.setVisibility(View.VISIBLE);
                    // The progress value is used as the duration label, so 5 is shown as 5''.
                    rightVoiceTime.setText(message.getProgress() + "''");
                    // On the sent side a missing media id starts a download but leaves the message
                    // status unchanged.
                    if (TextUtils.isEmpty(message.getMediaId())) {// 没有mediaId，即还没有下载下来
                        new VoiceRecordManager().loadAudioFile(
                                message.getThumbUrl(), imageLoadCallback);
                    } else {
                        // Plays only if it is not already playing and it heads the detail's
                        // play-in-order queue. The list then moves on to the next voice.
                        if (!message.isFlagged()
                                && adapter.detail.isSelectedHead(message)) {
                            playVoice();
                            adapter.detail.scrollToNextVoice(position);
                        }
                    }
                    break;
                case 4:
                    rightFileLayout.setVisibility(View.VISIBLE);
                    // For example, "pdf" is shown as "P", and an empty or null extension is shown
                    // as "?".
                    if (TextUtils.isEmpty(message.getFileExtension())) {
                        rightFileFormat.setText("?");
                    } else {
                        rightFileFormat.setText(message.getFileExtension()
                                .substring(0, 1).toUpperCase());
                    }
                    // Base name and size label come ready-formatted from the message.
                    rightFileName.setText(message.getFileBaseName());
                    rightFileSize.setText(message.getFileLabel());
                    break;

                case 5:
                    rightVideoLayout.setVisibility(View.VISIBLE);
                    // Without a local thumbnail path the thumbnail is loaded from the source name;
                    // otherwise the local file is used.
                    if (TextUtils.isEmpty(message.getLocalUrl())) {
                        ImageManager.loadImage(rightPlayBtn,
                                message.getSourceName(), imageLoadCallback);
                    } else {
                        rightPlayBtn.setTag(message.getLocalUrl());
                        photoLoader.loadPhoto(rightPlayBtn,
                                message.getLocalUrl(), photoLoadCallback);
                    }
                    break;
                case 7:
                    rightLocationLayout.setVisibility(View.VISIBLE);
                    // The address field holds a local map image path; without it the image is
                    // loaded from the extra info.
                    if (TextUtils.isEmpty(message.getAddress())) {
                        ImageUtils.displayImage(rightLocationImage,
                                message.getExtraInfo(), voiceLoadCallback);
                    } else {
                        rightLocationImage.setTag(message.getAddress());
                        photoLoader.loadPhoto(rightLocationImage, "",
                                message.getAddress(), photoLoadCallback);
                    }
                    // Name and address lines are hidden when empty, so the location card shrinks
                    // instead of showing blank lines.
                    if (!TextUtils.isEmpty(message.getDescription())) {
                        rightLocationName.setVisibility(View.VISIBLE);
                        rightLocationName.setText(message.getDescription());
                    } else {
                        rightLocationName.setVisibility(View.GONE);
                        rightLocationName.setText("");
                    }
                    if (!TextUtils.isEmpty(message.getZoneName())) {
                        rightLocationAddress.setVisibility(View.VISIBLE);
                        rightLocationAddress.setText(message.getZoneName());
                    } else {
                        rightLocationAddress.setVisibility(View.GONE);
                        rightLocationAddress.setText("");
                    }
                    break;
                case 8: 
                    // Only the share title is shown here; the image view for web shares is not
                    // filled in this method.
                    rightWebShareLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message.getRemark())) {
                        rightWebShareName.setText(message.getRemark());
                    } else {
                        rightWebShareName.setText("");
                    }
                    break;
                // Any other type shows the avatar and send state with no content section.
                default:
                    break;
                }
                // 发送状态
                rightSendType.clearAnimation();
                // The spinner is cleared and hidden first, so a recycled row does not keep
                // spinning from its previous message.
                rightSendType.setVisibility(View.GONE);
                // State 2 shows the failure icon and state 1 a spinning icon; state 3 and any
                // unknown value show nothing.
                switch (message.getSendState()) {
                case 2:
                    rightSendType.setVisibility(View.VISIBLE);
                    rightSendType
                            .setImageResource(R.drawable.custom_service_item_right_sendfail);
                    break;
                case 3:
                    rightSendType.setVisibility(View.GONE);
                    break;
                case 1:
                    rightSendType.setVisibility(View.VISIBLE);
                    rightSendType
                            .setImageResource(R.drawable.custom_service_item_right_sending);
                    // The shared rotate animation is attached to this icon; clearAnimation above
                    // detaches it again on the next bind.
                    rightSendType.setAnimation(rightRotateAnim);
                    break;
                default:
                    rightSendType.setVisibility(View.GONE);
                    break;
                }
            } else {
                // Received messages use the left layout, with a nickname when the sender is found
                // among group members.
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
                // 接收方显示
                if (isFriend) {
                    // A null member list or a member without a name throws here and is caught,
                    // leaving the nickname hidden.
                    try {
                        List<ContactInfo> members = groupMemberHolder
                                .getMembers();
                        ContactInfo chatFriend = null;
                        // Stops at the first member whose name equals the sender id; with no match
                        // the nickname stays hidden from the reset above.
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).getName()
                                    .equals(message.getSenderId())) {
                                chatFriend = members.get(i);
                                leftNickname.setVisibility(View.VISIBLE);
                                leftNickname.setText(chatFriend
                                        .getDisplayName());
                                // The member's email is written into the message as its avatar key
                                // and used by the avatar lookup just below.
                                message.setDataPath(chatFriend.getEmail());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Outside the group case no nickname is shown, and the data path keeps
                    // whatever value the message already had.
                    leftNickname.setVisibility(View.GONE);
                    leftNickname.setText("");
                }
                // The title holds a local avatar path and is used only when it is cached under the
                // data path key; otherwise the default avatar is shown and a load keyed by the
                // data path starts.
                if (!TextUtils.isEmpty(message.getTitle())
                        && ImageUtils.isCached(message.getDataPath(),
                                message.getTitle())) {
                    leftHeadPhoto.setTag(message.getTitle());
                    photoLoader.loadPhoto(leftHeadPhoto, "",
                            message.getTitle(), photoLoadCallback);
                } else {
                    leftHeadPhoto.setTag(null);
                    leftHeadPhoto.setImageResource(R.drawable.touxiang);
                    ImageUtils.displayImageWithCallback(leftHeadPhoto, message
                            .getDataPath(), imageLoadCallback);
                }
                switch (message.getMessageType()) {
                case 1:
                    leftContent.setVisibility(View.VISIBLE);
                    leftContent.setText(EmojiSpanner.buildEmojiText(context,
                            message.getName(), true));
                    break;
                case 2:

                    // Unlike the sent side, the full-size image is used only when it is cached
                    // under the audio URL key; otherwise the thumbnail, then the default image, is
                    // tried.
                    leftImage.setVisibility(View.VISIBLE);
                    // 有原图的话，加载原图
                    if (!TextUtils.isEmpty(message.getExtra())
                            && ImageUtils.isCached(message.getAudioUrl(),
                                    message.getExtra())) {
                        leftImage.setTag(message.getExtra());
                        photoLoader.loadPhoto(leftImage, "",
                                message.getExtra(), photoLoadCallback);
                    } else {// 先显示缩略图
                        if (!TextUtils.isEmpty(message.getThumbPath())
                                && ImageUtils.isCached(message.getRemoteUrl(),
                                        message.getThumbPath())) {
                            leftImage.setTag(message.getThumbPath());
                            photoLoader.loadPhoto(leftImage, "",
                                    message.getThumbPath(), photoLoadCallback);
                        } else {// 配置缩略图
                            leftImage.setTag(null);
                            leftImage
                                    .setImageResource(R.drawable.im_default_image);
                            ImageUtils.displayImage(leftImage,
                                    message.getRemoteUrl(), imageLoadCallback);
                        }
                    }
                    break;
                case 3:
                    leftVoiceLayout.setVisibility(View.VISIBLE);
                    leftVoiceTime.setText(message.getProgress() + "''");
                    // Starts the download and marks the message status 1 in memory only, so the
                    // spinner below appears on this bind without a store update.
                    if (TextUtils.isEmpty(message.getMediaId())) {// 没有mediaId，即还没有下载下来
                        new VoiceRecordManager().loadAudioFile(
                                message.getThumbUrl(), imageLoadCallback);
                        message.setStatus(1);
                    } else {
                        // 自动模式，接收到信息后，直接播放
                        if (!message.isFlagged()
                                && adapter.detail.isIntercomCurrent(message)) {
                            // Auto-play applies only to messages that are not already playing and
                            // head the intercom queue. In this branch the list does not move on.
                            playVoice();
                        } else {
                            // Otherwise the head of the play-in-order queue starts, and the list
                            // moves on to the next voice.
                            if (!message.isFlagged()
                                    && adapter.detail.isSelectedHead(message)) {
                                playVoice();
                                adapter.detail.scrollToNextVoice(position);
                            }
                        }

                    }
                    break;
                case 4:
                    // File rows show the same extension letter, name and size as the sent side.
                    leftFileLayout.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(message.getFileExtension())) {
                        leftFileFormat.setText("?");
                    } else {
                        leftFileFormat.setText(message.getFileExtension()
                                .substring(0, 1).toUpperCase());
                    }
                    leftFileName.setText(message.getFileBaseName());
                    leftFileSize.setText(message.getFileLabel());
                    
                    String tag = message.getFileTag();
                    if (TextUtils.isEmpty(tag)) { 
                    }
                    break;
                case 5:
                    // Same thumbnail choice as the sent video case.
                    leftVideoLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(message.getLocalUrl())) {
                        ImageManager.loadImage(leftPlayBtn, 
                                message.getSourceName(), imageLoadCallback);
                    } else {
                        leftPlayBtn.setTag(message.getLocalUrl());
                        photoLoader.loadPhoto(leftPlayBtn,
                                message.getLocalUrl(), photoLoadCallback);
                    }
                    break;
                case 7:
                    // Same image, name and address rules as the sent location case.
                    leftLocationLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(message.getAddress())) {
                        ImageUtils.displayImage(leftLocationImage,
                                message.getExtraInfo(), voiceLoadCallback);
                    } else { 
                        leftLocationImage.setTag(message.getAddress());
                        photoLoader.loadPhoto(leftLocationImage, "",
                                message.getAddress(), photoLoadCallback);
                    }
                    if (!TextUtils.isEmpty(message.getDescription())) {
                        leftLocationName.setVisibility(View.VISIBLE);
                        leftLocationName.setText(message.getDescription());
                    } else {
                        leftLocationName.setVisibility(View.GONE);
                        leftLocationName.setText("");
                    }
                    if (!TextUtils.isEmpty(message.getZoneName())) {
                        leftLocationAddress.setVisibility(View.VISIBLE);
                        leftLocationAddress.setText(message.getZoneName());
                    } else {
                        leftLocationAddress.setVisibility(View.GONE);
                        leftLocationAddress.setText("");
                    }
                    break;
                case 8:
                    // Same title rule as the sent web share case.
                    leftWebShareLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message.getRemark())) {
                        leftWebShareName.setText(message.getRemark());
                    } else {
                        leftWebShareName.setText("");
                    }
                    break;
                default:
                    break;
                }
                // 下载状态
                leftDownloadType.clearAnimation();
                // The download icon is reset for every received message and then set only for
                // voice and file types.
                leftDownloadType.setVisibility(View.GONE);
                // Voice statuses: 2 shows the failure icon, 3 a "read" icon, 1 the spinner, and 4
                // (set by playVoice after playback starts) or any other value shows nothing.
                if (message.getMessageType() == 3) {
                    switch (message.getStatus()) {
                    case 2:
                        leftDownloadType.setVisibility(View.VISIBLE);
                        leftDownloadType
                                .setImageResource(R.drawable.custom_service_item_right_sendfail);
                        break;
                    case 4:
                        leftDownloadType.setVisibility(View.GONE);
                        break;
                    case 3:
                        leftDownloadType.setVisibility(View.VISIBLE);
                        leftDownloadType
                                .setImageResource(R.drawable.custom_service_item_left_download_read);
                        break;
                    case 1:
                        leftDownloadType.setVisibility(View.VISIBLE);
                        leftDownloadType
                                .setImageResource(R.drawable.custom_service_item_right_sending);
                        leftDownloadType.setAnimation(rightRotateAnim);
                        break;
                    default:
                        leftDownloadType.setVisibility(View.GONE);
                        break;
                    }
                } else if (message.getMessageType() == 4) {
                    switch (message.getStatus()) {
                    case 2:
                        leftDownloadType.setVisibility(View.VISIBLE);
                        leftDownloadType
                                .setImageResource(R.drawable.custom_service_item_right_sendfail);
                        break;
                    case 1:
                        leftDownloadType.setVisibility(View.VISIBLE);
                        leftDownloadType
                                .setImageResource(R.drawable.custom_service_item_right_sending);
                        leftDownloadType.setAnimation(rightRotateAnim);
                        break;
                    default:
                        leftDownloadType.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including an error, ends the bind early and leaves the row partly
            // updated rather than crashing the list.
            e.printStackTrace();
        }
    }

    /**
     * 隐藏不可见元素
     */
    private void hideAllItems() {
        // Hides every content section on both sides, even though only one side will be shown, so
        // no section from a previous message stays visible.
        leftLayout.setVisibility(View.GONE);
        leftContent.setVisibility(View.GONE);
        leftImage.setVisibility(View.GONE);
        leftVoiceLayout.setVisibility(View.GONE);
        leftFileLayout.setVisibility(View.GONE);
        leftVideoLayout.setVisibility(View.GONE);
        leftLocationLayout.setVisibility(View.GONE);
        leftWebShareLayout.setVisibility(View.GONE);

        rightLayout.setVisibility(View.GONE);
        rightContent.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightVoiceLayout.setVisibility(View.GONE);
        rightFileLayout.setVisibility(View.GONE);
        rightVideoLayout.setVisibility(View.GONE);
        rightLocationLayout.setVisibility(View.GONE);
        rightWebShareLayout.setVisibility(View.GONE);
    }

    /**
     * Reset to hidden on every bind; shown only when the sender matches a group member.
     */
    TextView leftNickname;
    /**
     * The message from the latest bind; playVoice, startVoiceAnim and bindMessage itself read and
     * update its flag and status.
     */
    CustomServiceMessage message;

}
