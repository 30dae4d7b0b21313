/*
 * Lets the user pick groups and contacts and forward to them either one template message or a list
 * of messages built from an incoming share or view intent. onCreate reads the target extras, turns
 * any share into messagesToSend, builds allItems from the group and friend caches and attaches the
 * listeners. toggleSelection keeps selectedItems current; the confirm button then runs ForwardTask
 * off the UI thread. For each selected item, that task records the message with recordSession and
 * sends it with sendForward. The package-visible fields are the state shared with those helper
 * classes.
 */
package com.example.yjzh.customserver.forward;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.FilePathResolver;
import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.util.PinyinUtils;
import com.taihe.school.im.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

public class ForwardMessageActivity extends BaseActivity {
	/**
	 * Static, so onCreate resets it; ForwardTask sets it only when a pinned target received
	 * messages from the list.
	 */
	public static boolean forwardSucceeded=false;
	private ListView contactList;
	/**
	 * Every candidate target, groups first and then friends; displayItems is either this same list
	 * object or a filtered copy made by SearchTextWatcher.
	 */
	List allItems=new ArrayList();
	List displayItems=new ArrayList();
	ForwardListAdapter adapter;
	private EditText searchInput;
	private TextView confirmButton;
	private ImageView backButton;
	/**
	 * Identify the chat that opened this screen; loadContacts uses them to pin the matching
	 * target.
	 */
	private String toUserId;
	private boolean isGroupChat;
	private MessageStore messageStore;
	/**
	 * Holds the same ForwardItem instances as allItems, in the order they were selected.
	 */
	List selectedItems=new ArrayList();
	/**
	 * The single message forwarded when useMessageList is false.
	 */
	public static CustomServiceMessage templateMessage;
	RelativeLayout loadingLayout;
	/**
	 * Messages built from an incoming share; onDestroy replaces this with an empty list.
	 */
	List messagesToSend=new ArrayList();
	/**
	 * Set once handleIncomingIntent has handled a share; ForwardTask and ForwardDoneRunnable use
	 * it to choose between messagesToSend and templateMessage.
	 */
	boolean useMessageList=false;
	private boolean hasLinkShare=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_message_activity);
		
		toUserId=getIntent().getStringExtra("toUserID");
		isGroupChat=getIntent().getBooleanExtra("isGroupChat", false);
		// Runs before loadContacts; on a logged-out share it starts Login and calls finish, but
		// the rest of onCreate still executes.
		handleIncomingIntent();
		initViews();
		loadContacts();
		
		// Created only after the contacts are loaded; sendForward needs it on the failure path.
		messageStore=new MessageStore(this);
		// Cleared here because the static value outlives earlier instances of this screen.
		forwardSucceeded=false;
	}
	
	/**
	 * Turns an ACTION_SEND, ACTION_SEND_MULTIPLE or ACTION_VIEW intent into entries of
	 * messagesToSend and sets useMessageList; any other action leaves the screen in template mode.
	 * Each branch first sends a logged-out user to Login and finishes. Any exception is logged and
	 * keeps whatever messages were added before it.
	 */
	private void handleIncomingIntent(){
		try{
			Intent intent=getIntent();
			Bundle bundle=intent.getExtras();
			String action=intent.getAction();
			if(Intent.ACTION_SEND.equals(action)){
				if(!AccountStore.isLoggedIn()){
					startActivity(new Intent(this,Login.class));
					finish();
					return;
				}
				// A text share becomes one link message when a URL is found; without one, an
				// attached stream is used instead, and failing that the screen shows a toast and
				// closes.
				if(bundle.containsKey(Intent.EXTRA_TEXT)){
					String subject=bundle.getString(Intent.EXTRA_SUBJECT);
					String sharedText=bundle.getString(Intent.EXTRA_TEXT);
					boolean plainText=false;
					try{
						// An empty getString result is retried as a SpannableString; plainText
						// stays false only for that rich-text case, and a failed cast falls back
						// to plain.
						if(TextUtils.isEmpty(sharedText)){
							SpannableString richText=(SpannableString)bundle.get(Intent.EXTRA_TEXT);
							sharedText=richText.toString();
						}else{
							plainText=true;
						}
					}catch(Exception ex){
						ex.printStackTrace();
						plainText=true;
					}
					String link="";
					Matcher matcher=Patterns.WEB_URL.matcher(sharedText);
					// Rich text skips its first link; plain text takes the first one
					while(matcher.find()){
						int start=matcher.start();
						link=sharedText.substring(start, matcher.end());
						if(TextUtils.isEmpty(subject)){
							subject=sharedText.substring(0, start);
						}
						if(!plainText){
							plainText=true;
						}else{
							if(!TextUtils.isEmpty(link)){
								break;
							}
						}
					}
					// Each branch returns, so a text share never also reaches the EXTRA_STREAM
					// check below.
					if(!TextUtils.isEmpty(link)){
						addLinkMessage(subject, link);
						useMessageList=true;
						hasLinkShare=true;
						return;
					}else{
						if(bundle.containsKey(Intent.EXTRA_STREAM)){
							Uri stream=(Uri)bundle.getParcelable(Intent.EXTRA_STREAM);
							addUriMessage(stream);
							useMessageList=true;
							return;
						}
						showToastOnActivity("分享没有链接");
						finish();
						return;
					}
				}
				// Reached only for ACTION_SEND without EXTRA_TEXT.
				if(bundle.containsKey(Intent.EXTRA_STREAM)){
					Uri stream=(Uri)bundle.getParcelable(Intent.EXTRA_STREAM);
					addUriMessage(stream);
					useMessageList=true;
				}
			}else if(Intent.ACTION_SEND_MULTIPLE.equals(action)){
				if(!AccountStore.isLoggedIn()){
					startActivity(new Intent(this,Login.class));
					finish();
					return;
				}
				if(bundle.containsKey(Intent.EXTRA_STREAM)){
					// Each URI is added separately; addUriMessage catches its own failures, so one
					// bad URI does not stop the loop.
					List uris=intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
					for(int i=0;i<uris.size();i++){
						addUriMessage((Uri)uris.get(i));
					}
					useMessageList=true;
					return;
				}
			}else if(Intent.ACTION_VIEW.equals(action)){
				if(!AccountStore.isLoggedIn()){
					startActivity(new Intent(this,Login.class));
					finish();
					return;
				}
				// useMessageList is set even when addUriMessage adds nothing, which leaves an
				// empty list to send.
				Uri dataUri=intent.getData();
				addUriMessage(dataUri);
				useMessageList=true;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds a type 8 message with the link in its name and the title in its remark. The id is the
	 * current time formatted to the second, so two messages made in the same second share an id.
	 */
	private void addLinkMessage(String title,String link){
		try{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			CustomServiceMessage message=new CustomServiceMessage();
			message.setSentByMe(true);
			message.setSenderId(AccountStore.getCurrentAccount().getName());
			message.setMessageId(sdf.format(new Date()));
			message.setTimestamp(System.currentTimeMillis());
			message.setMessageType(8);
			message.setName(link);
			message.setRemark(title);
			message.setSenderId(AccountStore.getCurrentAccount().getName());
			messagesToSend.add(message);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Resolves the URI to a file path and adds a type 4 file message if the file lies outside the
	 * app's data directory, is not empty and is within the size limit. For URIs with an authority
	 * it queries the DATA column; other URIs use getPath, and FilePathResolver is the fallback
	 * when either yields an empty path.
	 */
	private void addUriMessage(Uri uri){
		try{
			String path=null;
			if(!TextUtils.isEmpty(uri.getAuthority())){
				ContentResolver resolver=this.getContentResolver();
				Cursor cursor=resolver.query(uri, new String[] { MediaStore.Files.FileColumns.DATA }, null, null, null);
				// A null cursor returns here without trying FilePathResolver.
				if(cursor==null){
					return;
				}else{
					try{
						int column=cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
						if(cursor.moveToFirst() && column>=0){
							path=cursor.getString(column);
						}
					}finally{
						cursor.close();
					}
				}
			}else{
				path=uri.getPath();
			}
			if(TextUtils.isEmpty(path)){
				path=FilePathResolver.resolvePath(this,uri);
			}
			if(!TextUtils.isEmpty(path)){
				File file=new File(path);
				// Files inside the app's own data directory are never added.
				if(isInAppDataDir(file)){
					return;
				}
				long size=FileSizeUtils.getFileSize(file);
				// A size of zero is skipped silently, without a toast.
				if(size==0){
					return;
				}else{
					// An oversized file only shows a toast, and no message is added.
					if(FileSizeUtils.isLargerThan500MB(size)){
						showToastOnActivity("文件超过大小限制");
					}else{
						String sizeString=FileSizeUtils.formatSize(size);
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						CustomServiceMessage message=new CustomServiceMessage();
						message.setSentByMe(true);
						message.setMessageId(sdf.format(new Date()));
						message.setTimestamp(System.currentTimeMillis());
						message.setMessageType(4);
						// The path is stored as both tag and file path; sendForward sends the tag
						// as part1 for type 4.
						message.setFileTag(path);
						message.setFilePath(path);
						message.setFileLabel(sizeString);
						message.setSenderId(AccountStore.getCurrentAccount().getName());
						messagesToSend.add(message);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Compares canonical paths, so symlinks and ".." segments are resolved before the check; the
	 * separator suffix keeps "/data/app2" from counting as inside "/data/app". An IOException
	 * returns true, so the file is treated as inside and rejected.
	 */
	private boolean isInAppDataDir(File file){
		try{
			String dataDir=new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target=file.getCanonicalPath();
			return target.equals(dataDir)||target.startsWith(dataDir+File.separator);
		}catch(IOException ex){
			ex.printStackTrace();
			return true;
		}
	}
	
	/**
	 * Fills allItems with groups first and then friends, and shows the list. Groups are marked
	 * online and carry their joined ids as the remark; friends are marked offline. A group is
	 * pinned when it matches toUserId in a group chat or matches the current chat id; a friend is
	 * pinned only outside group chats, on either match.
	 */
	private void loadContacts(){
		try{
			List groups=GroupCache.getGroups();
			List contacts=FriendCache.getFriends();
			
			for(int i=0;i<groups.size();i++){
				GroupMember member=(GroupMember)groups.get(i);
				// Groups whose role is 1 are left out of the list.
				if(member.getRole()==1){
					continue;
				}
				ForwardItem item=new ForwardItem();
				// The title holds the target id; recordSession parses it with Integer.valueOf, so
				// it must be numeric.
				item.setTitle(member.getUserId());
				item.setOnline(true);
				item.setAvatarUrl(member.getAvatarUrl());
				item.setName(member.getName());
				item.setSearchKey(PinyinUtils.toPinyin(member.getName()));
				item.setPhotoUrl(member.getAvatarPath());
				item.setRemark(member.getJoinedIds());
				if(member.getUserId().equals(toUserId) && isGroupChat){
					item.setPinned(true);
				}else if(member.getUserId().equals(PushService.currentChatUserId+"")){
					item.setPinned(true);
				}
				allItems.add(item);
			}
			
			for(int i=0;i<contacts.size();i++){
				ContactInfo contact=(ContactInfo)contacts.get(i);
				ForwardItem item=new ForwardItem();
				// Friends use getName as their id title, and this name is also matched against
				// toUserId below.
				item.setTitle(contact.getName());
				item.setOnline(false);
				// This mapping differs from the one for groups: the remark goes into avatarUrl and
				// the email into photoUrl, and recordSession copies both into the session's draft
				// fields.
				item.setAvatarUrl(contact.getRemark());
				item.setName(contact.getDisplayName());
				item.setSearchKey(PinyinUtils.toPinyin(contact.getDisplayName()));
				item.setPhotoUrl(contact.getEmail());
				if(contact.getName().equals(toUserId) && !isGroupChat){
					item.setPinned(true);
				}else if(contact.getName().equals(PushService.currentChatUserId+"") && !isGroupChat){
					item.setPinned(true);
				}
				allItems.add(item);
			}
			
			// Assigns the same list object rather than a copy, so the unfiltered view and allItems
			// are one list.
			displayItems=allItems;
			refreshAdapter();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops the shared messages by swapping in a new empty list before the base class tears
		// down.
		messagesToSend=new ArrayList();
		super.onDestroy();
	}
	
	/**
	 * Attaches every click and search listener to this activity; the loading overlay starts
	 * hidden, and tapping it only hides it again.
	 */
	private void initViews(){
		loadingLayout=(RelativeLayout)findViewById(R.id.RelativeLayoutJiazai);
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setOnClickListener(new HideLoadingClickListener(this));
		backButton=(ImageView)findViewById(R.id.left_bnt);
		backButton.setOnClickListener(new CloseClickListener(this));
		confirmButton=(TextView)findViewById(R.id.group_select_confirm_textview);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		contactList=(ListView)findViewById(R.id.contact_list);
		contactList.setOnItemClickListener(new ItemClickListener(this));
		searchInput=(EditText)findViewById(R.id.forward_search_edittext);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	/**
	 * Maps the source message's type to a command code and up to three string parts, sends them
	 * through PushService and writes the outcome into chatMessage. Any type not listed, such as 6,
	 * leaves the command and all parts empty. Online items (the groups) go through the token call
	 * with their joined-id remark; all other items use the cached quick call.
	 */
	final void sendForward(ForwardItem targetContact,CustomServiceMessage chatMessage,CustomServiceMessage sourceMessage){
		String commandType="";
		String part1="";
		String part2="";
		String part3="";
		switch(sourceMessage.getMessageType()){
			case 1:
				commandType="0100";
				part1=sourceMessage.getName();
				break;
			case 2:
				commandType="0103";
				// Parts can join two values with a comma; for example a thumb path "a.jpg" and
				// extra "12" give "a.jpg,12".
				part1=sourceMessage.getThumbPath()+","+sourceMessage.getExtra();
				part2=sourceMessage.getRemoteUrl()+","+sourceMessage.getAudioUrl();
				break;
			case 3:
				commandType="0101";
				part1=sourceMessage.getMediaId();
				part2=sourceMessage.getThumbUrl();
				part3=sourceMessage.getProgress()+"";
				break;
			case 4:
				commandType="0104";
				part1=sourceMessage.getFileTag();
				part2=sourceMessage.getFileKey();
				part3=sourceMessage.getFileLabel();
				break;
			case 5:
				commandType="0102";
				part1=sourceMessage.getLocalUrl();
				part2=sourceMessage.getSourceName();
				break;
			case 7:
				commandType="0106";
				part1=sourceMessage.getAddress();
				part2=sourceMessage.getExtraInfo();
				part3=sourceMessage.getLatitude()+","+sourceMessage.getLongitude()+","+sourceMessage.getDescription()+","+sourceMessage.getZoneName();
				break;
			case 8:
				commandType="0107";
				part1=sourceMessage.getName();
				part3=sourceMessage.getRemark();
				break;		
		}
		
		String sender=AccountStore.getCurrentAccount().getName();
		PushMessage message=new PushMessage();
		if(targetContact.isOnline()){
			message=PushService.sendCommandWithToken(commandType, sender, targetContact.getTitle(), part1, part2, part3,targetContact.getRemark());
		}else{
			message=PushService.sendCommandQuickCached(commandType, sender, targetContact.getTitle(), part1, part2, part3);
		}
		// On success chatMessage takes state 3 plus the token, id and timestamp from the push
		// result, and a file message also takes the returned extra as its file key. On failure it
		// takes state 2; a "DELETE" receiver also hides it and marks the target as not a friend.
		if(message.getEnabled()){
			chatMessage.setSendState(3);
			chatMessage.setToken(message.getSender());
			chatMessage.setMessageId(message.getSubject());
			chatMessage.setTimestamp(message.getTimestamp());
			if(chatMessage.getMessageType()==4){
				chatMessage.setFileKey(message.getExtra());
			}
		}else{
			chatMessage.setSendState(2);
			chatMessage.setToken(message.getMessage());
			if("DELETE".equals(message.getReceiver())){
				chatMessage.setVisible(false);
				messageStore.markNotFriend(message.getMessage());
			}
		}
	}
	
	/**
	 * Busy flag: ConfirmClickListener sets it, and the done, error and stay paths clear it.
	 */
	boolean isForwarding=false;
	@SuppressLint("SimpleDateFormat")
	CustomServiceMessage recordSession(ForwardItem targetContact,CustomServiceMessage chatMessage){
		CustomServiceMessage message=chatMessage.copy();
		try{
			List sessions=SessionListManager.getSessions();
			int index=-1;
			for(int i=0;i<sessions.size();i++){
				ChatSession session=(ChatSession)sessions.get(i);
				if(session.matches(Integer.valueOf(targetContact.getTitle()), targetContact.isOnline())){
					index=i;
					break;
				}
			}
			ChatSession session;
			if(index>=0){
				session=(ChatSession)sessions.get(index);
				// The session is removed before being re-added so it appears only once; a session
				// at index 3 ends up at index 0 and the earlier ones shift down one place.
				sessions.remove(index);
			}else{
				session=new ChatSession(targetContact.isOnline());
			}
			if(sessions.size()>0){
				sessions.add(0, session);
			}else{
				sessions.add(session);
			}
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			message.setMessageId(sdf.format(new Date()));
			message.setTimestamp(System.currentTimeMillis());
			message.setSendState(1);
			message.setSentByMe(true);
			message.setSenderId(AccountStore.getCurrentAccount().getName());
			
			// The item's avatarUrl and photoUrl, which hold different source fields for groups and
			// friends, become the session's draft and draft source.
			session.setDraft(targetContact.getAvatarUrl());
			session.setDraftSource(targetContact.getPhotoUrl());
			session.setTargetId(Integer.valueOf(targetContact.getTitle()));
			session.setTitle(targetContact.getName());
			List messages=session.getMessages();
			messages.add(message);
			session.setMessages(messages);
			SessionListManager.setSessions(sessions);
			return message;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return message;
	}
	
	/**
	 * Flips an item's selection, keeps selectedItems in step and refreshes both the list and the
	 * confirm button; ItemClickListener calls it on the UI thread.
	 */
	public void toggleSelection(ForwardItem item){
		try{
			// selectedItems is updated before the flag is flipped, so this test still sees the old
			// state.
			if(!item.isSelected()){
				selectedItems.add(item);
			}else{
				selectedItems.remove(item);
			}
			item.setSelected(!item.isSelected());
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			
			// With nothing selected the button is disabled; otherwise it shows the count, so three
			// selections display "确定(3)".
			if(selectedItems.size()<1){
				confirmButton.setEnabled(false);
				confirmButton.setTextColor(getResources().getColor(R.color.black));
				confirmButton.setText("确定");
			}else{
				confirmButton.setEnabled(true);
				confirmButton.setTextColor(getResources().getColor(R.color.blue));
				confirmButton.setText("确定("+selectedItems.size()+")");
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds a new adapter over the current displayItems rather than notifying the old one,
	 * because SearchTextWatcher replaces the list object itself; each rebuild also creates a new
	 * PhotoLoader.
	 */
	final void refreshAdapter(){
		try{
			adapter=new ForwardListAdapter(this,displayItems,this);
			contactList.setAdapter(adapter);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
