package com.example.yjzh.customserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.IMApplication;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.face.CirclePageIndicator;
import com.example.yjzh.customserver.face.FaceGridAdapter;
import com.example.yjzh.customserver.face.FacePagerAdapter;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.customserver.store.DraftStore;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.push.PushService;
import com.example.yjzh.selectphoto.activity.AlbumActivity;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.util.FilePathResolver;
import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.util.ImageUtils;
import com.example.yjzh.video.MovieRecorderView_Continuous;
import com.example.yjzh.video.OnVideoPathReadyListener;
import com.example.yjzh.video.OnVideoPathSelectedListener;
import com.example.yjzh.voice.AudioRecorderButton;
import com.example.yjzh.voice.AudioRecorderButton_Continuous;
import com.example.yjzh.voice.ContinuousFinishListener;
import com.example.yjzh.voice.RecordFinishListener;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
@SuppressWarnings({"deprecation", "rawtypes"})
public class CustomServiceListDetail extends BaseActivity implements
        OnTouchListener {

    private final int typeText = 1;// 文字类型
    private final int typePhoto = 2;// 照片类型
    private final int typeVoice = 3;// 语音类型
    private final int typeFile = 4;// 文件类型
    private final int typeLocation = 6;
    public final int typeVideo = 7;

    // Static, so it is shared by every instance of this screen. This class only ever sets it to
    // true, so DelayedRecorderStarter is started at most once per process by this class.
    private static boolean sessionLoading = false;

    /**
     * 标题
     */
    TextView titleText;

    /**
     * 消息列表
     */
    ListView messageList;

    /**
     * 根布局
     */
    RelativeLayout rootLayout;

    /**
     * 底部的编辑框
     */
    EditText inputEdit;

    /**
     * 新消息提示
     */
    TextView unreadText;

    /**
     * 选择/发送按钮
     */
    ImageView selectButton;

    /**
     * 底部的编辑框
     */
    RelativeLayout bottomEditLayout;

    InputMethodManager inputMethodManager; // 软键盘管理类

    /**
     * 录音按钮
     */
    private AudioRecorderButton recorderButton;

    /**
     * 底部的表情
     */
    private ImageView faceButton;

    /**
     * 输入语音
     */
    private ImageView voiceButton;

    /**
     * 连续对讲
     */
    AudioRecorderButton_Continuous continuousRecorderButton;

    /**
     * 视频
     */
    private ImageView videoButton;

    /**
     * 连续视频
     */
    private ImageView continuousVideoButton;

    /**
     * 视频对讲
     */
    private ImageView videoChatButton;

    /**
     * 照片
     */
    private ImageView photoImage;

    /**
     * 文件
     */
    private ImageView fileImage;

    /**
     * 位置
     */
    private ImageView locationImage;

    LinearLayout selectLayout;

    /**
     * 表情
     */
    LinearLayout faceLayout;

    /**
     * 表情
     */
    private ViewPager facePager;

    private List intercomMessages = new ArrayList();

    private List selectedMessages = new ArrayList();

    public MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * 表情
     */
    List faceKeys;

    // volatile, because the list reference is replaced in loadConversation, and sending threads
    // and adapters may read it.
    volatile List messages = new ArrayList();

    CustomServiceAdapter messageAdapter;

    public PhotoLoader photoHelper;

    private ChatSession conversation;

    public boolean isGroupChat;
    String toNickName = "";

    private String myAccount = "";

    int myUserId = -1;
    public int userId = -1;
    public GroupMember groupInfo;

    MessageStore messageStore;

    private OnVideoPathReadyListener videoListener = new DetailVideoPathListener(this);
    private OnVideoPathSelectedListener videoFinishListener = new MediaSelectCallback(this);
    private RecordFinishListener audioFinishListener = new VoiceRecordHandler(this);
    private ContinuousFinishListener continuousAudioFinishListener = new VoiceStateHandler(this);

    MovieRecorderView_Continuous movieRecorderView;

    /**
     * 是否在请求消息
     */
    private boolean loadingHistory = false;
    int unreadCount = 0;
    boolean voiceMode = false;

    boolean faceMode = false;
    boolean selectMode = false;

    OnClickListener backClickListener = new EmojiToggleClickListener2(this);

    private OnClickListener unreadTopClickListener = new FriendStatusClickListener(this);

    OnClickListener rightClickListener = new ProfileClickListener(this);

    boolean scrolling = false;

    int scrollState = 0;

    Handler handler = new Handler();

    Runnable refreshTask = new TypingIndicatorTicker(this);

    RefreshCallback refreshCallback = new ListDetailCallback(this);

    int currentFacePage = 0;

    // Static intercom flag shared across instances. stopIntercom is the only place here that
    // clears it, and onPause calls stopIntercom.
    public static boolean intercomMode = false;

    private OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle arg0) {
        // Called before super.onCreate.
        clearSameActivity(this);
        super.onCreate(arg0);

        setContentView(R.layout.custom_service_list_detail_layout);
        try {
            this.photoHelper = new PhotoLoader(this);
            this.messageStore = new MessageStore(this);
            // Registers this screen for list refreshes. saveAndExit and onDestroy set it back to null.
            CustomServiceList.listener = refreshCallback;
            this.isGroupChat = getIntent().getBooleanExtra("isGroupChat",
                    false);
            this.userId = getIntent().getIntExtra("userid", -1);
            this.toNickName = getIntent().getStringExtra("toNickName");
            myAccount = AccountStore.getCurrentAccount().getDisplayName();
            // The account name is parsed as an integer id. A non-numeric name throws here and ends
            // in the outer catch, which closes the screen.
            myUserId = Integer.valueOf(AccountStore.getCurrentAccount()
                    .getName());

            // A one-to-one chat with my own id gets a fixed notebook title.
            if (userId == myUserId && !isGroupChat) {
                toNickName = "撩聊记事本";
            }
            // Read before saveConversation calls markRead, so the banner reflects what was unread
            // on entering the chat.
            this.unreadCount = messageStore.countUnread(userId + "", isGroupChat);
            initViews();
            initFacePager();
            // Loading has to come before saveConversation. That method stores the current messages
            // list into the session, so it must already hold the loaded messages.
            loadConversation(true);
            saveConversation();
            startInitialLoad();
            PushService.currentChatUserId = String.valueOf(userId);
            String draft = DraftStore.getDraftContent(userId + "", isGroupChat);
            if (!TextUtils.isEmpty(draft)) {
                inputEdit.setText(draft);
                inputEdit.setSelection(draft.length());
            }
            showVoiceState();
            updateUnreadView();
        } catch (Exception e) {
            // Any failure during setup closes the chat the same way the back key does. saveAndExit
            // wraps its draft step in its own try, so it still reaches finish() when views were
            // never bound.
            this.saveAndExit(true);
            e.printStackTrace();
        }
    }

    private void updateUnreadView() {

        try {
            // Over 20 unread, tapping the banner loads more history. From 11 to 20, it only
            // scrolls to the bottom. At 10 or fewer, the banner is hidden. For example, 15 unread
            // shows "15条新消息" with the scroll action.
            if (unreadCount > 20) {
                unreadText.setVisibility(View.VISIBLE);
                unreadText.setText(unreadCount + "条新消息");
                unreadText.setOnClickListener(new LoadMoreClickListener(this));
            } else if (unreadCount > 10) {
                unreadText.setVisibility(View.VISIBLE);
                unreadText.setText(unreadCount + "条新消息");
                unreadText.setOnClickListener(new ScrollToBottomClickListener(
                        this));
            } else {
                unreadText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startInitialLoad() {
        if (!sessionLoading) {
            sessionLoading = true;
            new Thread(new DelayedRecorderStarter(this)).start();
        }
    }

    public void scrollToBottom() {
        try {
            messageList.setSelection(messages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    final void loadMoreHistory() {
        try {
            if (!loadingHistory) {

                loadingHistory = true;

                long middleTime = ((CustomServiceMessage) messages.get(0))
                        .getTimestamp();
                List sessions = messageStore.listMessagesBefore(
                        userId + "", middleTime, isGroupChat);
                if (sessions != null && sessions.size() > 0) {
                    ChatSession temp = (ChatSession) sessions.get(0);
                    List list = temp.getMessages();
                    if (list.size() > 0) {
                        messages.addAll(0, list);
                        refreshAdapter(true);
                        // Keeps the previously first message at the top of the view after
                        // prepending. For example, after 30 older messages are inserted, position
                        // 30 is the message that was at index 0.
                        messageList.setSelection(list.size());
                    }
                }
                loadingHistory = false;
            }
        } catch (Exception e) {
            loadingHistory = false;
            e.printStackTrace();
        }
    }

    private void initViews() {

        unreadText = (TextView) this
                .findViewById(R.id.custom_service_detail_unread_text);
        rootLayout = (RelativeLayout) this
                .findViewById(R.id.custom_service_list_detail_root);
        this.rootLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        bottomEditLayout = (RelativeLayout) findViewById(R.id.custom_service_detail_bottom_edit_relativeLayout);

        messageList = (ListView) findViewById(R.id.custom_service_detail_listView);
        messageList.setOnTouchListener(this);
        this.messageList.setOnScrollListener(new ListScrollListener(this));
        messageList.setOnItemLongClickListener(itemLongClickListener);
        messageList.setOnItemClickListener(new ResendItemClickListener(this));
        titleText = (TextView) findViewById(R.id.tv_title);
        inputEdit = (EditText) findViewById(R.id.custom_service_detail_bottom_edit);
        inputEdit.setOnTouchListener(this);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));

        // 表情
        faceButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_face);
        faceButton.setOnClickListener(new EmojiToggleClickListener(this));

        ImageView backButton = (ImageView) findViewById(R.id.btn_left);
        backButton.setOnClickListener(this.backClickListener);

        ImageView rightButton = (ImageView) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this.rightClickListener);
        if (isGroupChat) {
            rightButton
                    .setImageResource(R.drawable.custom_service_detail_top_group_right);
        }

        // 选择/发送
        selectButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_select);
        selectButton.setOnClickListener(new SendClickListener(this));

        // 语音
        voiceButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_voice);
        voiceButton.setOnClickListener(new TogglePanelClickListener(this));

        recorderButton = (AudioRecorderButton) findViewById(R.id.id_recorder_button);
        recorderButton.setAudioFinishRecorderListener(audioFinishListener);
        recorderButton.setOnClickListener(new ShowMoreClickListener(this));
        continuousRecorderButton = (AudioRecorderButton_Continuous) findViewById(R.id.id_recorder_button_continuous);
        continuousRecorderButton
                .setAudioFinishRecorderListener(this.continuousAudioFinishListener);

        titleText.setText(toNickName);

        // 选择类容
        selectLayout = (LinearLayout) findViewById(R.id.custom_service_detail_bottom_select_linearLayout);

        // 视频
        videoButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_video_image);
        videoButton.setOnClickListener(new FaceTabClickListener(this));

        // 视频
        continuousVideoButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_video_image_continuous);
        continuousVideoButton
                .setOnClickListener(new FaceTabSmoothClickListener(this));

        // 视频
        videoChatButton = (ImageView) findViewById(R.id.custom_service_detail_bottom_video_chat_image);
        videoChatButton.setOnClickListener(new AddMemberClickListener(this));

        // 照片
        photoImage = (ImageView) findViewById(R.id.custom_service_detail_bottom_photo_image);
        photoImage.setOnClickListener(new PrimaryActionClickListener(this));

        // 文件
        fileImage = (ImageView) findViewById(R.id.custom_service_detail_bottom_file_image);
        fileImage.setOnClickListener(new SecondaryActionClickListener(this));

        // 位置
        locationImage = (ImageView) findViewById(R.id.custom_service_detail_bottom_location_image);
        locationImage.setOnClickListener(new SendLocationClickListener(this));

        // 视频录制
        movieRecorderView = (MovieRecorderView_Continuous) findViewById(R.id.custom_service_detail_video_recored_continuous);
        movieRecorderView.setmOnRecordFinishListener(videoFinishListener);

        // 表情
        faceLayout = (LinearLayout) findViewById(R.id.face_ll);
        facePager = (ViewPager) findViewById(R.id.face_pager);

    }

    final void showEditState() {
        try {
            bottomEditLayout.setVisibility(View.VISIBLE);
            recorderButton.setVisibility(View.GONE);
            continuousRecorderButton.setVisibility(View.GONE);
            voiceButton
                    .setImageResource(R.drawable.custom_service_detail_bottom_voice);
            // An empty or whitespace-only input shows the select button. Any text switches it to
            // send.
            if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                selectButton
                        .setBackgroundResource(R.drawable.custom_service_detail_bottom_select);
                selectMode = true;
            } else {
                selectButton
                        .setBackgroundResource(R.drawable.custom_service_detail_bottom_send);
                selectMode = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showVoiceState() {
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    inputEdit.getWindowToken(), 0); // 隐藏输入法
            faceLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            bottomEditLayout.setVisibility(View.GONE);
            recorderButton.setVisibility(View.VISIBLE);
            continuousRecorderButton.setVisibility(View.VISIBLE);
            voiceButton
                    .setImageResource(R.drawable.custom_service_detail_bottom_keyboard);
            selectButton
                    .setBackgroundResource(R.drawable.custom_service_detail_bottom_select);
            selectMode = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The static forward flag is consumed here and reset so the reload happens once per
        // forward.
        if (ForwardMessageActivity.forwardSucceeded) {
            this.loadConversation(false);
            ForwardMessageActivity.forwardSucceeded = false;
        }
        if (intercomMode) {
            this.showToastOnActivity("对讲机模式已开启");
        }
        refreshContactInfo();
        // super.onResume runs after the reload and contact refresh.
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (this.messageAdapter != null) {
                this.messageAdapter.stopPlayback();
                this.messageAdapter.clearSelection();
            }
            if (movieRecorderView != null) {
                movieRecorderView.setVisibility(View.GONE);
                movieRecorderView.stopRecordingAndHide();
            }

            if (recorderButton != null) {
                recorderButton.cancel();
            }
            this.stopIntercom();
            this.clearSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建消息体
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    final CustomServiceMessage createMessage() {
        // The id has only one-second resolution, so two messages created in the same second get
        // equal ids. The millisecond time is kept separately in the timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CustomServiceMessage message = new CustomServiceMessage();
        message.setSentByMe(true);
        message.setMessageId(sdf.format(new Date()));
        message.setTimestamp(System.currentTimeMillis());
        message.setSenderId(AccountStore.getCurrentAccount().getName());
        return message;
    }

    /**
     * 打开相册
     */
    final void openAlbum() {
        Intent it = new Intent(CustomServiceListDetail.this,
                AlbumActivity.class);
        // Request code 2 is handled by case 2 in onActivityResult.
        startActivityForResult(it, 2);
    }

    /**
     * 选择文件
     */
    final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 3 is handled by case 3 in onActivityResult, which sends the picked file.
        startActivityForResult(intent, 3);
    }

    /**
     * 结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (intercomMode) {
            // The keep-screen-on flag is reapplied after returning from another screen while
            // intercom mode is on.
            this.keepScreenOn();
        }
        // Result code 5 closes the chat whatever the request was, without any request-specific
        // handling.
        if (resultCode == 5) {
            this.saveAndExit(false);
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 2:
                        try {
                            if (data != null) {
                                boolean isPaiZhao = data.getBooleanExtra(
                                        "isTakePhoto", false);
                                boolean isSendOriginalImage = data
                                        .getBooleanExtra("isSendOriginal",
                                                false);
                                // A photo taken with the camera arrives as a single url. With the
                                // original flag set, the same path is passed as the second
                                // argument; otherwise an empty string is passed.
                                if (isPaiZhao) {
                                    String newPath = data
                                            .getStringExtra("url");
                                    if (isSendOriginalImage) {
                                        sendPhoto(newPath, newPath);
                                    } else {
                                        sendPhoto(newPath, "");
                                    }
                                } else {
                                    for (int i = 0; i < SelectedPhotos.photos
                                            .size(); i++) {
                                        if (isSendOriginalImage) {
                                            sendPhoto(
                                                    ((PhotoItem) SelectedPhotos.photos
                                                            .get(i))
                                                            .getPath(),
                                                    ((PhotoItem) SelectedPhotos.photos
                                                            .get(i))
                                                            .getPath());
                                        } else {
                                            sendPhoto(
                                                    ((PhotoItem) SelectedPhotos.photos
                                                            .get(i))
                                                            .getPath(), "");
                                        }
                                    }
                                    // Cleared after sending, so the next album pick starts with no
                                    // selection.
                                    SelectedPhotos.clear();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            this.sendFile(data);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    // The video type code doubles as the request code, and the result only reloads
                    // the conversation.
                    case typeVideo:
                        try {
                            this.loadConversation(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            this.sendLocation(data);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    // A returned nickname is put at the start of the input. Without one, the
                    // conversation is reloaded instead.
                    case 4:
                        try {
                            String at = "";
                            if (data != null) {
                                at = data.getStringExtra("nickname");
                            }
                            if (!TextUtils.isEmpty(at)) {
                                insertText(at);
                            } else {
                                loadConversation(false);
                                this.loadMoreHistory();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * 发送地址
     *
     * @param data
     */
    private void sendLocation(Intent data) {
        try {
            String atPath = data.getStringExtra("localUrl");
            // Missing coordinates default to 0.
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            // A missing address is stored as an empty string.
            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            CustomServiceMessage message = this.createMessage();

            message.setMessageType(7);
            message.setAddress(atPath);
            message.setLatitude(lat);
            message.setLongitude(lon);
            message.setZoneName(address);
            message.setDescription(name);
            this.messages.add(message);
            this.rebuildAdapter();
            this.messageList.setSelection(messages.size());

            new Thread(new SendLocationTask(this, lat, lon, name, message,
                    atPath)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发文件
     *
     * @param data
     */
    private void sendFile(Intent data) {

        // 选择文件的文件路径
        String path = "";

        if (data != null) {
            Uri fileUri = data.getData();
            // Content URIs have an authority and are resolved through the DATA column. Plain file
            // URIs use their path directly. If both give nothing, FilePathResolver is tried last.
            if (!TextUtils.isEmpty(fileUri.getAuthority())) {
                Cursor cursor = this.getContentResolver().query(fileUri,
                        new String[]{MediaStore.Images.Media.DATA}, null,
                        null, null);
                if (cursor == null) {
                    return;
                } else {
                    try {
                        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst() && column >= 0) {
                            path = cursor.getString(column);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else {
                path = fileUri.getPath();
            }

            if (TextUtils.isEmpty(path)) {
                path = FilePathResolver.resolvePath(this, fileUri);
            }
        }

        if (TextUtils.isEmpty(path)) {
            this.showToastOnActivity("获取文件失败");
        } else {
            long length = FileSizeUtils.getFileSize(new File(path));
            // A zero-length or unreadable file is dropped with no message. Oversize files only
            // show a toast.
            if (length != 0) {
                if (FileSizeUtils.isLargerThan500MB(length)) {
                    this.showToastOnActivity("文件超过大小限制");
                } else {
                    String size = FileSizeUtils.formatSize(length);
                    CustomServiceMessage message = this.createMessage();
                    message.setMessageType(this.typeFile);
                    message.setFileTag(path);
                    message.setFilePath(path);
                    message.setFileLabel(size);
                    this.messages.add(message);
                    this.rebuildAdapter();
                    this.messageList.setSelection(messages.size());

                    new Thread(new SendTextTask2(this, path, size, message))
                            .start();
                }
            }
        }
    }

    /**
     * 发照片
     *
     * @param newPath
     */
    private void sendPhoto(String newPath, String atPath) {
        try {
            Bitmap photo = SelectedPhotos.decodeBitmap(newPath);

            // The thumbnail is named after the current millisecond, and its parent directory is
            // created before writing.
            String thumbPath = ImageUtils.imageDir + System.currentTimeMillis()
                    + ".jpg1";
            File thumbnailDirFile = new File(
                    thumbPath.substring(0, thumbPath.lastIndexOf('/')));
            thumbnailDirFile.mkdirs();

            // Shrinks the JPEG until it is at most 200 KB. The first pass uses quality 100, then
            // the loop tries 80, 60, 40, 20 and 0. It stops at the first pass that fits, or after
            // quality 0 even if the file is still larger. For example, 900 KB at 100 and 240 KB at
            // 80 give 150 KB at 60, which is kept. n is whole kilobytes, so 200.9 KB counts as 200
            // and passes.
            int i = 80;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            int n = bos.toByteArray().length / 1024;
            while (n > 200 && i >= 0) {
                bos.reset();// 重置bos即清空bos
                photo.compress(Bitmap.CompressFormat.JPEG, i, bos);// 这里压缩i%，把压缩后的数据存放到bos中
                i -= 20;
                n = bos.toByteArray().length / 1024;
            }

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(thumbPath);
                fout.write(bos.toByteArray());
                CustomServiceMessage message = this.createMessage();
                message.setMessageType(this.typePhoto);
                message.setThumbPath(thumbPath);
                message.setExtra(atPath);
                this.messages.add(message);
                this.rebuildAdapter();
                this.messageList.setSelection(messages.size());

                // Recycled only after the bytes are written and the message is queued, because the
                // compressed data is taken from bos and not from the bitmap.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                }

                new Thread(new SendCoordinateTask(this, thumbPath, atPath,
                        message)).start();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param clearUnread
     */
    public void saveAndExit(boolean clearUnread) {
        try {
            // A draft is stored only when the text is non-blank after trimming, but the untrimmed
            // text is what gets saved. A blank box removes any earlier draft.
            if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                DraftStore.saveDraft(userId + "", inputEdit.getText()
                        .toString(), isGroupChat);
            } else {
                DraftStore.removeDraft(userId + "", isGroupChat);
            }
            DraftStore.saveDrafts(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unhooked before finishing so the conversation list stops delivering refreshes to
            // this closing screen.
            CustomServiceList.listener = null;
            if (this.messageAdapter != null) {
                this.messageAdapter.releasePlayer();
            }
            // Only the clearUnread path rewrites the session entry, which resets its unread count
            // and marks the conversation read.
            if (clearUnread) {
                this.saveConversation();
            }
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so PushService no longer treats this user as the open chat.
        PushService.currentChatUserId = "";
        // A screen closed without saveAndExit (a kick-out finishes every screen) stops receiving
        // the list's callbacks too, unless a newer chat has registered since.
        if (CustomServiceList.listener == refreshCallback) {
            CustomServiceList.listener = null;
        }
        super.onDestroy();
    }

    /**
     * 重新加载联系人
     */
    private synchronized void refreshContactInfo() {
        if (this.isGroupChat) {
            if (groupInfo == null) {
                groupInfo = GroupCache.findGroupById(String.valueOf(userId));
            }
            if (groupInfo != null) {
                toNickName = groupInfo.getName();
                titleText.setText(toNickName);
                for (int i = 0; i < this.messages.size(); i++) {
                    CustomServiceMessage node = (CustomServiceMessage) messages
                            .get(i);
                    // Only incoming messages without a title are filled in. Messages that already
                    // have a name keep it, and messages sent by me are skipped.
                    if (!node.isSentByMe()
                            && TextUtils.isEmpty(node.getTitle())) {
                        // In groups, the sender is looked up among the group's members by sender
                        // id. Unknown senders stay untitled.
                        ContactInfo contactInfo = groupInfo
                                .findMember(node.getSenderId());
                        if (contactInfo != null) {
                            node.setTitle(contactInfo.getRemark());
                            node.setDataPath(contactInfo.getEmail());
                        }
                    }
                }
            }
        } else {
            ContactInfo contactInfo = FriendCache.findFriend(String
                    .valueOf(userId));
            if (contactInfo != null) {
                toNickName = contactInfo.getDisplayName();
                titleText.setText(toNickName);
                for (int i = 0; i < this.messages.size(); i++) {
                    CustomServiceMessage node = (CustomServiceMessage) messages
                            .get(i);
                    if (!node.isSentByMe()
                            && TextUtils.isEmpty(node.getTitle())) {
                        node.setTitle(contactInfo.getRemark());
                        node.setDataPath(contactInfo.getEmail());
                    }
                }
            }
        }
    }

    final synchronized void refreshMessageList() {
        try {
            // A single message means the list was empty before, and the adapter may not exist yet,
            // so it is built rather than notified.
            if (this.messages.size() == 1) {
                this.rebuildAdapter();
            } else {
                this.messageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新
     */
    private synchronized void refreshAdapter(boolean isNewElement) {
        try {
            // True reuses the existing adapter when there is one. False always replaces it and
            // jumps to the end.
            if (isNewElement) {
                refreshContactInfo();
                if (messageAdapter == null) {
                    messageAdapter = new CustomServiceAdapter(this, messages,
                            this);
                    messageList.setAdapter(messageAdapter);
                    messageList.setSelection(messages.size());
                } else {
                    messageAdapter.notifyDataSetChanged();
                }
            } else {
                refreshContactInfo();
                messageAdapter = new CustomServiceAdapter(this, messages,
                        this);
                messageList.setAdapter(messageAdapter);
                messageList.setSelection(messages.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final synchronized void rebuildAdapter() {
        try {
            refreshContactInfo();
            messageAdapter = new CustomServiceAdapter(this, messages,
                    this);
            messageList.setAdapter(messageAdapter);
            messageList.setSelection(messages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储对话
     */
    @SuppressWarnings("unchecked")
    private void saveConversation() {
        try {
            List sessions = SessionListManager.getSessions();
            int position = -1;
            for (int i = 0; i < sessions.size(); i++) {
                ChatSession temp = (ChatSession) sessions.get(i);
                if (temp.matches(userId, isGroupChat)) {
                    position = i;
                    break;
                }
            }
            ChatSession session = null;
            // The matching session, or a new one, is moved to index 0, so this conversation heads
            // the session list.
            if (position >= 0) {
                session = (ChatSession) sessions.get(position);
                sessions.remove(position);
            } else {
                session = new ChatSession(this.isGroupChat);
            }
            if (sessions.size() > 0) {
                sessions.add(0, session);
            } else {
                sessions.add(session);
            }
            if (this.isGroupChat) {
                GroupMember group = GroupCache
                        .findGroupById(userId + "");
                if (group != null) {
                    session.setDraft(group.getAvatarUrl());
                    session.setDraftSource(group.getAvatarPath());
                }
            } else {
                ContactInfo info = FriendCache.findFriend(userId
                        + "");
                if (info != null) {
                    session.setDraft(info.getRemark());
                    session.setDraftSource(info.getEmail());
                }
            }
            session.setTargetId(userId);
            // Opening or leaving the chat always zeroes the session's unread counter.
            session.setUnreadCount(0);
            session.setTitle(toNickName);
            session.setMessages(messages);
            SessionListManager.setSessions(sessions);
            messageStore.markRead(userId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载对话
     */
    @SuppressWarnings("unchecked")
    void loadConversation(boolean isNew) {
        try {
            if (this.isGroupChat) {
                groupInfo = GroupCache.findGroupById(userId + "");
                // For groups, the title comes from the cached group before any session lookup.
                toNickName = groupInfo.getName();
                titleText.setText(groupInfo.getName());
            }
            List sessions = SessionListManager.getSessions();
            // With no stored sessions, the current messages list is left as it is.
            if (sessions == null || sessions.size() == 0) {
                return;
            }
            int position = -1;
            for (int i = 0; i < sessions.size(); i++) {
                ChatSession temp = (ChatSession) sessions.get(i);
                if (temp.matches(userId, isGroupChat)) {
                    position = i;
                    break;
                }
            }

            if (position >= 0) {
                conversation = (ChatSession) sessions.get(position);
                // A fresh open keeps only what keepRecentMessages returns. Returning from a
                // forward or video screen reloads the session's full list.
                if (isNew) {
                    this.messages = conversation.keepRecentMessages();
                } else {
                    this.messages = conversation.getMessages();
                }
                this.rebuildAdapter();
                this.messageList.setSelection(this.messages.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back closes the open panel first, then the recorder view. Only when none of
                // those is showing does it save the draft and leave. The key is consumed in every
                // branch.
                if (selectLayout.getVisibility() == View.VISIBLE) {
                    selectLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.GONE);
                    return true;
                } else if (faceLayout.getVisibility() == View.VISIBLE) {
                    selectLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.GONE);
                    return true;
                } else if (movieRecorderView.getVisibility() == View.VISIBLE) {
                    movieRecorderView.setVisibility(View.GONE);
                    movieRecorderView.onRecordReleased();
                    movieRecorderView.stopRecordingAndHide();
                    return true;
                } else {
                    this.saveAndExit(true);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unchecked")
    private void initFacePager() {
        Set keys = IMApplication.getInstance().getFaceMap().keySet();
        faceKeys = new ArrayList();
        faceKeys.addAll(keys);
        // 将表情分成两页
        List<View> views = new ArrayList<View>();
        // The face keys are split into two pages, and the page index is passed to each grid's
        // adapter.
        for (int i = 0; i < 2; ++i) {
            views.add(createFaceGrid(i));
        }
        FacePagerAdapter adapter = new FacePagerAdapter(views);
        facePager.setAdapter(adapter);
        facePager.setCurrentItem(currentFacePage);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(facePager);
        adapter.notifyDataSetChanged();
        // 初始化时不显示

        faceLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.GONE);
        indicator.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 创建一页表情的GridView
     */
    private GridView createFaceGrid(int position) {
        GridView gv = new GridView(this);
        // Seven faces per row.
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(0);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setGravity(Gravity.CENTER);
        FaceGridAdapter adapter = new FaceGridAdapter(this, position);
        gv.setAdapter(adapter);
        gv.setOnTouchListener(this.createFaceTouchListener());
        gv.setOnItemClickListener(new EmojiItemClickListener(this));
        return gv;
    }

    private OnTouchListener createFaceTouchListener() {
        return new MoveTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.custom_service_detail_bottom_edit:
                // The keyboard is shown only on finger-up, and opening it closes the face and
                // select panels.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    inputMethodManager.showSoftInput(inputEdit, 0);
                    faceLayout.setVisibility(View.GONE);
                    selectLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.custom_service_detail_listView:
                inputMethodManager.hideSoftInputFromWindow(
                        inputEdit.getWindowToken(), 0); // 隐藏输入法
                faceLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
                break;
        }
        // Returns false so the edit box and the list still get their normal touch handling, such
        // as cursor placement and scrolling.
        return false;
    }

    /**
     * 是否当前语音
     *
     * @param node
     * @return
     */
    public boolean isIntercomCurrent(CustomServiceMessage node) {
        boolean result = false;
        try {
            if (intercomMode && intercomMessages != null && intercomMessages.size() > 0) {
                CustomServiceMessage busy = (CustomServiceMessage) intercomMessages.get(0);
                // Compared by reference, so only the exact object queued first counts, not an
                // equal copy.
                if (busy == node) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 在输入框开头插入文字
     *
     * @param nick
     */
    public void insertText(String nick) {
        try {
            String content = nick + inputEdit.getText().toString();
            inputEdit.setText(content);
            inputEdit.setSelection(content.length());
            // Switches to the text editing layout so the inserted text is visible.
            this.showEditState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopIntercom() {
        try {
            // The toast and the screen-on release happen only when intercom mode was actually on.
            // The queue is always emptied.
            continuousRecorderButton.resetRecording();
            if (intercomMode) {
                this.allowScreenOff();
                this.showToastOnActivity("对讲机模式已关闭");
            }
            intercomMode = false;
            intercomMessages.clear();
            this.intercomMessages = new ArrayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeIntercomHead() {
        try {
            if (intercomMode) {
                // The queue head is removed only in intercom mode. On an empty queue, remove(0)
                // throws and the catch swallows it.
                this.intercomMessages.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addIntercomMessage(CustomServiceMessage node) {
        try {
            this.intercomMessages.add(node);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSelectedHead(CustomServiceMessage node) {
        boolean result = false;
        try {
            if (selectedMessages != null && selectedMessages.size() > 0) {
                CustomServiceMessage busy = (CustomServiceMessage) selectedMessages.get(0);
                if (busy == node) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void scrollToNextVoice(int position) {
        // Looks for the next voice message strictly after position. If there is none, the list is
        // left untouched.
        for (int i = position + 1; i < messages.size(); i++) {
            if (((CustomServiceMessage) messages.get(i)).getMessageType() != this.typeVoice) {
                continue;
            } else {
                messageList.requestFocus();
                messageList.setItemChecked(i, true);
                messageList.setSelection(i);
                messageList.smoothScrollToPosition(i);
                break;
            }
        }
    }

    public void clearSelected() {
        try {
            this.selectedMessages.clear();
            this.selectedMessages = new ArrayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSelectedHead() {
        try {
            if (selectedMessages.size() > 0) {
                this.selectedMessages.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSelected(CustomServiceMessage node) {
        try {
            this.selectedMessages.add(node);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从某点开始选择
     *
     * @param position
     */
    public void selectFrom(int position) {
        try {
            // Intercom is stopped first, then every voice message from position onward, inclusive,
            // is queued in list order.
            this.stopIntercom();
            for (int i = position; i < this.messages.size(); i++) {
                if (((CustomServiceMessage) messages.get(i)).getMessageType() == this.typeVoice) {
                    this.addSelected((CustomServiceMessage) messages.get(i));
                } else {
                    continue;
                }
            }
            this.refreshMessageList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Uses the root view's keep-screen-on flag, which holds only while this view is shown.
    public void keepScreenOn() {
        if (this.rootLayout != null) {
            this.rootLayout.setKeepScreenOn(true);
        }
    }

    public void allowScreenOff() {
        if (this.rootLayout != null) {
            this.rootLayout.setKeepScreenOn(false);
        }
    }
}
