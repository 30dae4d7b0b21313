/*
 * Shows the details of one group chat: the title and member grid with counts, the nickname, and
 * entries for history, clearing, files, intercom and leaving. It also folds incoming group
 * messages into the session list. The group comes from the static currentGroup field, and its
 * member list drives the grid and both count labels. Member changes come back through
 * onActivityResult, which reloads the grid from GroupCache's pending members; onDestroy clears
 * those pending members again. Message handling moves the touched session to the front of the list
 * from SessionListManager, appends the message and saves the session through MessageStore.
 */
package com.example.yjzh.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.CommonUtil;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.group.adapter.GroupInformationAdapter;
import com.example.yjzh.group.adapter2.GroupMember;
import com.taihe.school.im.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/*
    群组信息
 */
public class GroupInformationActivity extends BaseActivity {

    /**
     * Must be set by the opening screen before this activity starts; initData and initViews
     * dereference it, so a null here makes onCreate throw.
     */
    public static GroupMember currentGroup;

    /**
     * Members shown in the grid; initData and a refresh result replace it with another list, and
     * refreshMembersAdapter only notifies when the adapter already exists.
     */
    List<ContactInfo> members = new ArrayList<ContactInfo>();
    MessageStore messageManager;
    /**
     * Session list taken from SessionListManager at creation; deleteConversation and
     * handleGroupMessage remove and insert entries in it directly.
     */
    List<ChatSession> sessions;

    private ImageView backButton;
    private TextView titleTextView;
    //群成员
    private GridView membersGrid;
    private GroupInformationAdapter membersAdapter;
    //群聊昵称
    private RelativeLayout nicknameLayout;
    TextView nicknameText;
    //全部群成员数量
    private TextView membersCountText;

    //查找聊天记录
    private TextView getMessageText;
    //清空聊天记录
    private TextView deleteMessageText;
    //文件或记录
    private TextView fileRecordText;
    //删除或退出群聊
    private TextView quitGroupText;

    private TextView deleteLocalMessageText;
    private TextView intercomText;

    /**
     * Read from the isHasData extra; when true, handleGroupMessage still updates and saves the
     * session but does not append the new message to its list.
     */
    private boolean hasData;

    //群成员刷新  请求码
    private final int refreshRequestCode = 1;
    //群组信息  请求码
    private final int resultRequestCode = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group_imformation_activity);
        // The session list and MessageStore are set before the views because deleteConversation
        // and the message handlers use both.
        sessions = SessionListManager.getSessions();
        messageManager = new MessageStore(this);
        initData();
        initViews();

        // Runs last because it needs membersGrid from initViews and the members list from
        // initData.
        refreshMembersAdapter();
    }

    /*
        初始化数据
     */
    private void initData() {
        // Defaults to false when the opener passes no extra.
        hasData = this.getIntent().getBooleanExtra("isHasData", false);
        // The members of the group set in currentGroup by the opener.
        members = currentGroup.getMembers();
    }

    /*
        初始化views
     */
    private void initViews() {

        nicknameLayout = (RelativeLayout) findViewById(R.id.group_info_nickname_relativelayout);
        nicknameLayout.setOnClickListener(new EditGroupNameClickListener(this));
        nicknameText = (TextView) findViewById(R.id.group_info_nickname_textview);
        nicknameText.setText(currentGroup.getName());

        backButton = (ImageView)findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new BackClickListener2(this));
        titleTextView = (TextView)findViewById(R.id.title_textview);
        // The title and the count label both show the member count, e.g. 5 members gives 群聊信息(5);
        // onActivityResult rewrites both after a refresh.
        titleTextView.setText("群聊信息(" + members.size() + ")");

        membersGrid = (GridView)findViewById(R.id.group_gridview);
        membersGrid.setOnItemClickListener(new MemberItemClickListener(this));
        membersGrid.setOnItemLongClickListener(new MemberLongClickListener(this));
        membersCountText = (TextView)findViewById(R.id.group_info_members_count_text);
        membersCountText.setText("全部群聊成员(" + members.size() + ")");

        getMessageText = (TextView)findViewById(R.id.group_info_get_message_text);
        // getMessageListener is a field initialiser, so it already exists when onCreate runs even
        // though it is declared below this method.
        getMessageText.setOnClickListener(getMessageListener);

        //清空聊天记录
        deleteMessageText = (TextView)findViewById(R.id.group_info_delete_message_text);
        deleteMessageText.setOnClickListener(new ClearChatDialogClickListener(this));

        deleteLocalMessageText = (TextView)findViewById(R.id.group_info_delete_local_message_text);
        deleteLocalMessageText.setOnClickListener(new DeleteChatClickListener(this));

        //文件或记录
        fileRecordText = (TextView)findViewById(R.id.group_info_file_record_text);
        fileRecordText.setOnClickListener(new FileRecordClickListener(this));
        quitGroupText = (TextView)findViewById(R.id.group_info_delete_textview);
        // The quit view keeps its layout text when getThumbUrl() equals the current account's name
        // and switches to 退出本群 otherwise; the same ExitGroupClickListener handles both cases.
        if(!TextUtils.equals(currentGroup.getThumbUrl(),AccountStore.getCurrentAccount().getName()))
            quitGroupText.setText("退出本群");
        quitGroupText.setOnClickListener(new ExitGroupClickListener(this));

        //一键对讲
        intercomText = (TextView)findViewById(R.id.detail_info_intercom_text);
        intercomText.setOnClickListener(intercomListener);
    }

    /**
     * Both listener fields are created during construction, each holding this activity, before
     * onCreate looks up any view.
     */
    private View.OnClickListener intercomListener = new CloseClickListener(this);

    private View.OnClickListener getMessageListener = new GroupInfoMenuListener(this);

    /*
        删除与本群的聊天会话
        参数为true
     */
    final void deleteConversation() {
        // RemoveGroupMemberTask is started on its own thread and not waited for; the local history
        // and session removal below run at once on the calling thread.
        new Thread(new RemoveGroupMemberTask(this)).start();

        messageManager.deleteByFriend(currentGroup.getUserId(), true);
        int index = -1;
        // Finds the first session matching the group's numeric id with flag true; a non-numeric
        // user id makes Integer.valueOf throw, and this method does not catch it.
        for(int i = 0; i < sessions.size(); i++) {
            if (((ChatSession)sessions.get(i)).matches(Integer.valueOf(currentGroup.getUserId()).intValue(), true))
            {
                index = i;
                break;
            }
        }
        // Only the first matching session is removed; with no match the list is left as it was.
        if (index >= 0)
            sessions.remove(index);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; cancelled or other results leave the screen unchanged.
        if (resultCode == -1)
            switch (requestCode){
                case refreshRequestCode:
                    try{
                        // Members are reloaded from GroupCache's pending list, not from the
                        // intent, so the screen that returned OK must have filled that list first.
                        members = GroupCache.getPendingMembers();
                        // A fresh adapter is bound to the reloaded list instead of notifying the
                        // old adapter, which holds the previous list reference.
                        membersAdapter = new GroupInformationAdapter(this, members);
                        membersGrid.setAdapter(membersAdapter);

                        titleTextView.setText("群聊信息(" + members.size() + ")");
                        membersCountText.setText("全部群聊成员(" + members.size() + ")");

                        // Marks this screen's own result as OK, so its caller learns that
                        // membership changed.
                        this.setResult(-1);
                    }catch(Exception e){
                        e.printStackTrace();
                    }


                    break;
                case resultRequestCode:
                    try{
                        // The result extra goes to EditGroupNameTask on a worker thread; a null
                        // data intent throws here and is caught and printed.
                        fetchGroupInfo(data.getStringExtra("result"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onDestroy()
    {
        // Clears GroupCache's pending members as this screen goes away, so a later refresh result
        // cannot pick up this screen's list.
        GroupCache.setPendingMembers(null);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try{
            if(membersAdapter != null) {

                // Sizes the grid to show every row: member count plus one cell, four cells per
                // row, 90 dp per row. E.g. 6 members gives 7 cells, 7 / 4 = 1 with remainder 3, so
                // 2 rows and 180 dp.
                int line = (members.size() + 1) / 4;
                if ((members.size() + 1) % 4 != 0) {
                    line += 1;
                }

                // The height is written into the grid's current LayoutParams object before
                // super.onResume runs.
                ViewGroup.LayoutParams param = membersGrid.getLayoutParams();
                param.height = CommonUtil.dpToPx(this, line * 90);
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Runs EditGroupNameTask with the returned string on a new thread; nothing here waits for it
     * or reports its outcome.
     */
    private void fetchGroupInfo(String msg){
        new Thread(new EditGroupNameTask(this, msg)).start();
    }

    private void refreshMembersAdapter() {
        try {
            // The first call creates and binds the adapter; later calls only notify it, which
            // shows new data only if members is still the list the adapter was built with.
            if (membersAdapter == null) {
                membersAdapter = new GroupInformationAdapter(this, members);
                membersGrid.setAdapter(membersAdapter);
            } else {
                membersAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //供同包其他类调用的入口
    static void handleGroupMessage(GroupInformationActivity activity, JSONObject msg) {
        // Forwards to the private overload, which does all parsing and session updates inside its
        // own try block.
        activity.handleGroupMessage(msg);
    }

    private void handleGroupMessage(JSONObject msg) {
        try {
            // Each key read with getString or getLong is required: a missing key throws
            // JSONException, which is printed, and the message is dropped before any session is
            // touched.
            String id = msg.getString("UserID");
            String type = msg.getString("Type");
            String text = msg.getString("StrText");
            String length = msg.getString("Length");
            String serverDate = msg.getString("ServerDate");
            String userID = msg.getString("UserID");
            String friendID = msg.getString("FriendID");
            String yuantu = msg.has("yuantu") ? msg.getString("yuantu") : "";
            long timeStmp = msg.getLong("TimeStmp");
            // The message counts as the user's own when the sender's UserID equals the current
            // account name.
            boolean isMine = AccountStore.getCurrentAccount().getName().equals(userID) ? true : false;

            int index = -1;

            // Sessions are matched on FriendID, the group, not on the sender; a non-numeric
            // FriendID throws and drops the message.
            for (int i = 0; i < sessions.size(); i++)
                if (((ChatSession)sessions.get(i)).matches(Integer.valueOf(friendID).intValue(), true))
                {
                    index = i;
                    break;
                }

            ChatSession session = null;

            // An existing session is taken out and reinserted at index 0, so the most recently
            // active conversation comes first; a new session is inserted at the front too.
            if (index >= 0)
            {
                session = (ChatSession)sessions.get(index);
                sessions.remove(index);
            }
            else
                session = new ChatSession(true);

            if (sessions.size() > 0)
                sessions.add(0, session);
            else
                sessions.add(session);

            // Title and avatar fields come from GroupCache; when the group is not cached, the
            // session keeps whatever values it already had.
            GroupMember rootPerson = GroupCache.findGroupById(friendID);

            if (rootPerson != null)
            {
                session.setDraft(rootPerson.getAvatarUrl());
                session.setDraftSource(rootPerson.getAvatarPath());
                session.setTitle(rootPerson.getName());
            }

            session.setTargetId(Integer.valueOf(friendID).intValue());
            // The unread count grows for every handled message, including ones sent by the user.
            session.increaseUnread();

            List temp = session.getMessages();
            List messages = null;

            // A null or empty stored list is replaced by a new ArrayList; otherwise the session's
            // own list is appended to.
            if (temp == null || temp.size() == 0) {
                messages = new ArrayList();
            } else {
                messages = temp;
            }

            CustomServiceMessage newMsg = new CustomServiceMessage();

            // Maps the server type code to a local message type and fills the fields that type
            // uses, e.g. "0103" gives type 2 with StrText as remote URL and yuantu as audio URL.
            // An unmatched code sets no type or content, but the message is still stored.
            if (type.equals("5000"))
            {
                newMsg.setMessageType(9);
                newMsg.setName(text);
            }
            else if (type.equals("5001"))
            {
                newMsg.setMessageType(10);
                newMsg.setName(text);
            }
            else if (type.equals("5002"))
            {
                newMsg.setMessageType(11);
                newMsg.setName(text);
            }
            else if (type.equals("0105"))
            {
                newMsg.setMessageType(6);
                newMsg.setName(text);
            }
            else if (type.equals("0100"))
            {
                newMsg.setMessageType(1);
                newMsg.setName(text);
            }
            else if (type.equals("0103"))
            {
                newMsg.setMessageType(2);
                newMsg.setRemoteUrl(text);
                newMsg.setAudioUrl(yuantu);
            }
            else if (type.equals("0101"))
            {
                newMsg.setMessageType(3);
                newMsg.setThumbUrl(text);
                // For this type Length must be an integer string; otherwise the whole message is
                // dropped by the catch.
                newMsg.setProgress(Integer.valueOf(length).intValue());
            }
            else if (type.equals("0104"))
            {
                newMsg.setMessageType(4);
                newMsg.setFileKey(text);
                // StrText is used as both file key and file path, and Length becomes the file
                // label.
                newMsg.setFilePath(text);
                newMsg.setFileLabel(length);
            }
            else if (type.equals("0102"))
            {
                newMsg.setMessageType(5);
                newMsg.setSourceName(text);
            }
            else if (type.equals("0106"))
            {
                newMsg.setMessageType(7);
                newMsg.setExtraInfo(text);

                // For this type Length holds comma-separated parts: latitude, longitude,
                // description and an optional zone name. E.g. "30.5,114.3,Library" sets no zone;
                // fewer than three parts throws and drops the message.
                String[] pos = length.split(",");

                newMsg.setLatitude(Double.valueOf(pos[0]).doubleValue());
                newMsg.setLongitude(Double.valueOf(pos[1]).doubleValue());
                newMsg.setDescription(pos[2]);
                if(pos.length > 3)
                    newMsg.setZoneName(pos[3]);
            }else if (type.equals("0107")){
                newMsg.setMessageType(8);
                newMsg.setName(text);
                newMsg.setRemark(length);
            }

            // Every incoming message gets send state 3, and ServerDate serves as its message id.
            newMsg.setSendState(3);
            newMsg.setSenderId(id);
            newMsg.setMessageId(serverDate);
            newMsg.setTimestamp(timeStmp);
            newMsg.setSentByMe(isMine);

            // The sender's remark and email are taken from the cached group's member entry when
            // both the group and the member are found.
            ContactInfo _contact = rootPerson != null ? rootPerson.findMember(id) : null;

            if (_contact != null) {
                newMsg.setTitle(_contact.getRemark());
                newMsg.setDataPath(_contact.getEmail());

            }


            // Token is read after the session has been moved and its unread count raised, so a
            // missing Token keeps those changes but skips appending and saving.
            newMsg.setToken(msg.getString("Token"));

            // With hasData true the message still becomes the session's last message and the
            // session is saved, but the list does not grow.
            if (!hasData)
                messages.add(newMsg);

            session.setMessages(messages);
            session.setLastMessage(newMsg);

            // Saves the whole session through MessageStore for each message handled.
            messageManager.saveMessage(session);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    final CustomServiceMessage createTimeMessage() {
        // Stamps the message with the current time twice: as a yyyy-MM-dd HH:mm:ss id in the
        // device's time zone and as epoch milliseconds. The current account is the sender.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        CustomServiceMessage msg = new CustomServiceMessage();

        msg.setSentByMe(true);
        msg.setMessageId(format.format(new Date()));
        msg.setTimestamp(System.currentTimeMillis());
        msg.setSenderId(AccountStore.getCurrentAccount().getName());

        return msg;
    }

    final void addLocalMessage(CustomServiceMessage message, GroupMember person, boolean fromServer) {
        try {
            // Reads the session list again rather than using the sessions field, then moves or
            // creates the group's session at the front, as handleGroupMessage does.
            List sessions = SessionListManager.getSessions();

            int index = -1;

            for (int i = 0; i < sessions.size(); i++)
                if (((ChatSession)sessions.get(i)).matches(Integer.valueOf(person.getUserId()).intValue(), true))
                {
                    index = i;
                    break;
                }

            ChatSession session = null;

            if (index >= 0)
            {
                session = (ChatSession)sessions.get(index);
                sessions.remove(index);
            }
            else
                session = new ChatSession(true);

            if (sessions.size() > 0)
                sessions.add(0, session);
            else
                sessions.add(session);

            if (person != null)
            {
                session.setDraft(person.getAvatarUrl());
                session.setDraftSource(person.getAvatarPath());
            }

            session.setTitle(person.getName());
            // The person's user id must be numeric; otherwise the exception is caught and the
            // message is not added.
            session.setTargetId(Integer.valueOf(person.getUserId()).intValue());
            session.increaseUnread();

            List messages = session.getMessages();

            if (messages == null) {
                messages = new ArrayList();
            }

            // The sender is set to the current account and sentByMe to false, and each call
            // assigns a new 32-character token made from a random UUID with its dashes removed.
            message.setSenderId(AccountStore.getCurrentAccount().getName());
            message.setSentByMe(false);
            message.setToken(UUID.randomUUID().toString().replaceAll("-", ""));
            message.setShowTime(false);
            messages.add(message);
            session.setMessages(messages);
            session.setLastMessage(message);

            // Only a true fromServer saves the session; otherwise the change exists only in the
            // in-memory session list.
            if (fromServer)
                messageManager.saveMessage(session);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
