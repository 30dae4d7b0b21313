/*
 * Lets the user pick contacts from the friend list to create a group, add members to an existing
 * group (isAddFriend), or turn a one-to-one chat into a group (singleChatAddFriend). onCreate
 * reads the mode and group id from the intent, then pre-checks whoever is already in: the current
 * account, the chat partner or the group's members. toggleSelect keeps selectedMembers,
 * selectedFriends and each contact's checked flag in step, and enables the confirm text only once
 * enough people are chosen. onDestroy unchecks every friend again.
 */
package com.example.yjzh.group;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.adapter.GroupSelectListAdapter;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.group.view.GroupQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/*
    选中一个或多个item，取得结果
 */
public class GroupSelectListActivity extends BaseActivity {

    /** 联系人 */
    List friends;
    /** 当前群组成员*/
    List selectedMembers = new ArrayList();
    /** 当前添加选中的人*/
    List selectedFriends = new ArrayList();

    //是否为增加版本   区分  增加群成员和创建群
    boolean isAddFriend = false;
    /**
     * When true, the chat partner named by singleChatFriendId is pre-selected, and toggleSelect
     * ignores taps on that partner.
     */
    private boolean singleChatAddFriend = false;
    private String singleChatFriendId = "";
    String groupId;
    /**
     * Looked up from groupId at creation; add mode dereferences it in loadFriends and
     * toggleSelect.
     */
    GroupMember currentGroup;
    MessageStore messageManager;
    /** 是否点击确定按钮*/
    boolean confirming = false;

    private ImageView backButton;
    private TextView confirmText;
    ListView contactList;
    GroupQuickAlphabeticBar quickBar;
    GroupSelectListAdapter selectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group_select_list_activity);

        // All mode flags default to false, so with no extras the screen creates a new group.
        isAddFriend = getIntent().getBooleanExtra("isAddFriend", false);

        singleChatAddFriend = getIntent().getBooleanExtra("singleChatAddFriend", false);
        singleChatFriendId = getIntent().getStringExtra("singleChatFriendID");

        groupId = getIntent().getStringExtra("groupid");
        currentGroup = GroupCache.findGroupById(groupId);
        messageManager = new MessageStore(this);

        initViews();
        // Must come after initViews, because loadFriends ends by attaching a layout listener to
        // quickBar.
        loadFriends();
    }

    /*
        取得所有的好友列表并进行数据绑定
     */
    @SuppressWarnings("unchecked")
    private void loadFriends(){
        try{
            friends = FriendCache.getFriendNames();
            ContactInfo cop;

            // In single-chat mode the current account and a copy of the partner's contact go into
            // selectedMembers, and the partner's entry in friends has its checked flag flipped.
            if(singleChatAddFriend){
                selectedMembers.add(AccountStore.getCurrentAccount());
                cop = FriendCache.findFriend(singleChatFriendId).copy();
                selectedMembers.add(cop);
                for(int i=0;i<friends.size();i++){
                    if(((ContactInfo)friends.get(i)).getName().equals(singleChatFriendId))
                        ((ContactInfo)friends.get(i)).setChecked(!((ContactInfo)friends.get(i)).isChecked());
                }
            }else if(!isAddFriend){
                //创建群组   因此群主为自己
                selectedMembers.add(AccountStore.getCurrentAccount());
            }else{
                //添加群组成员
                selectedMembers.addAll(currentGroup.getMembers());
                // Each existing member found among friends by name has its checked flag flipped,
                // so current members appear ticked.
                for(int i=0;i<currentGroup.getMembers().size();i++){
                    for(int j=0;j<friends.size();j++){
                        if(((ContactInfo)friends.get(j)).getName().equals(((ContactInfo)(currentGroup.getMembers().get(i))).getName()))
                            ((ContactInfo)friends.get(j)).setChecked(!((ContactInfo)friends.get(j)).isChecked());
                    }
                }
            }

            // The friend list goes to a GroupSelectLayoutListener that runs on the quick bar's
            // global layout pass.
            setupQuickBar(friends);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void initViews() {

        backButton = (ImageView)findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new BackClickListener(this));
        confirmText = (TextView)findViewById(R.id.group_select_confirm_textview);
        confirmText.setOnClickListener(new ConfirmClickListener(this));
        contactList = (ListView)findViewById(R.id.contact_list);
        quickBar = (GroupQuickAlphabeticBar)findViewById(R.id.fast_scroller);
        contactList.setOnItemClickListener(new GroupSelectItemClickListener(this));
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
            // Moves or creates the session for the person's numeric user id at the front of the
            // shared session list and raises its unread count. It then appends the message with a
            // new random token.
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
            // A non-numeric user id throws here, and the catch below only prints it.
            session.setTargetId(Integer.valueOf(person.getUserId()).intValue());
            session.increaseUnread();

            List messages = session.getMessages();

            if (messages == null) {
                messages = new ArrayList();
            }

            message.setSenderId(AccountStore.getCurrentAccount().getName());
            message.setSentByMe(false);

            message.setToken(UUID.randomUUID().toString().replaceAll("-", ""));
            message.setShowTime(false);
            messages.add(message);
            session.setMessages(messages);
            session.setLastMessage(message);

            // Only a true fromServer saves the session; otherwise the change exists only in
            // memory.
            if (fromServer)
                messageManager.saveMessage(session);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void toggleSelect(ContactInfo person)
    {
        try
        {
            // Taps on the single-chat partner are ignored so the partner stays selected; every
            // other contact goes through.
            if((!singleChatAddFriend)||(singleChatAddFriend && !person.getName().equals(singleChatFriendId))){
                if(isAddFriend){
                    //添加成员时检查新加成员是否已经存在群中  有  不做处理
                    for(int i=0;i<currentGroup.getMembers().size();i++){
                        if(person.getName().equals(((ContactInfo)(currentGroup.getMembers().get(i))).getName()))
                            return;
                    }
                }

                // The old checked flag decides whether both lists gain or lose the person, and the
                // flag is flipped afterwards; List.remove uses equals, so it removes the entry
                // added earlier.
                if(!person.isChecked()){
                    selectedMembers.add(person);
                    selectedFriends.add(person);
                }else{
                    selectedMembers.remove(person);
                    selectedFriends.remove(person);
                }

                person.setChecked(!person.isChecked());

                if (selectAdapter != null)
                    selectAdapter.notifyDataSetChanged();

                if(isAddFriend){
                    // In add mode only new people count, selectedMembers minus current members: a
                    // 5-member group with 2 picked gives 确定(2), and zero disables confirm.
                    if (selectedMembers.size() - currentGroup.getMembers().size() < 1) {
                        confirmText.setEnabled(false);
                        confirmText.setTextColor(this.getResources().getColor(R.color.black));
                        confirmText.setText("确定");
                    } else {
                        confirmText.setEnabled(true);
                        confirmText.setTextColor(this.getResources().getColor(R.color.blue));
                        confirmText.setText("确定" + "(" + (selectedMembers.size() - currentGroup.getMembers().size()) + ")");
                    }
                }else{
                    // Creating needs at least three people including the user, and the label
                    // leaves the user out. E.g. in single-chat mode the user plus the partner plus
                    // one pick gives 确定(2).
                    if (selectedMembers.size() < 3) {
                        confirmText.setEnabled(false);
                        confirmText.setTextColor(this.getResources().getColor(R.color.black));
                        confirmText.setText("确定");
                    } else {
                        confirmText.setEnabled(true);
                        confirmText.setTextColor(this.getResources().getColor(R.color.blue));
                        confirmText.setText("确定" + "(" + (selectedMembers.size() - 1) + ")");
                    }
                }
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupQuickBar(final List data)
    {
        ViewTreeObserver vto = quickBar.getViewTreeObserver();

        // Work with data is deferred until the quick bar's view tree reports a layout pass.
        vto.addOnGlobalLayoutListener(new GroupSelectLayoutListener(this, data));
    }

    @Override
    protected void onDestroy () {
        try
        {
            // Clears every friend's checked flag so this screen's ticks do not carry into the next
            // selection; a null friends list throws here and is caught.
            for (int i = 0; i < friends.size(); i++) {
                ((ContactInfo)friends.get(i)).setChecked(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }


}
