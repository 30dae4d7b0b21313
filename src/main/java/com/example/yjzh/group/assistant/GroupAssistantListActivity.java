/*
 * Lists the stored group assistant messages and makes sure the session list has a group assistant
 * entry. onCreate binds the views, takes the message list from GroupAssistantStorage and calls
 * addAssistantItem. On every resume the adapter is created on the first call or refreshed
 * afterwards, and the list scrolls to its last row. onPause clears the adapter's selection. A
 * successful result for request code 1 closes this screen as well.
 */
package com.example.yjzh.group.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.SessionListManager;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAssistantListActivity extends BaseActivity {

    private GroupAssistantListAdapter adapter;//适配器
    private ListView listView;
    private TextView confirmButton;
    private ImageView backButton;
    /**
     * Replaced in onCreate before onResume builds the adapter, so the adapter works on the list
     * returned by storage.
     */
    List list = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_assistant_list_activity);
        bindViews();
        list = GroupAssistantStorage.getMessages();
        addAssistantItem();
    }

    @Override
    protected void onPause() {
        try {
            adapter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    // Adds a group-assistant session built from the latest message, unless one exists
    private void addAssistantItem() {
        try {
            List sessions = SessionListManager.getSessions();
            // No session list, or an empty one, means nothing is added.
            if(sessions==null||sessions.size()==0){
                return;
            }
            for (int i=0;i<sessions.size();i++){
                // Type 2 marks a group assistant session; if any session already has it, no
                // duplicate is added.
                if(((ChatSession)sessions.get(i)).getType()==2){
                    return;
                }
            }
            List groupAssistantList=GroupAssistantStorage.getMessages();
            if(groupAssistantList==null||groupAssistantList.size()==0){
                return;
            }
            // The session is built from the last stored message only.
            GroupAssistantMessage groupAssistantMessage=(GroupAssistantMessage)groupAssistantList.get(groupAssistantList.size()-1);
            ChatSession session = new ChatSession(false);
            session.setType(2);
            session.setTitle("\u7fa4\u53d1\u52a9\u624b");
            List<CustomServiceMessage> messageList = new ArrayList<>();
            CustomServiceMessage item = new CustomServiceMessage();
            // The message date is used as the message id.
            item.setMessageId(groupAssistantMessage.getDate());
            // The type is chosen by the first attachment found: an image path gives 2, otherwise a
            // voice path gives 3, and plain text gives 1.
            if(!TextUtils.isEmpty(groupAssistantMessage.getLocalImageUrl())){
                item.setMessageType(2);
            }else if (!TextUtils.isEmpty(groupAssistantMessage.getLocalVoiceUrl())){
                item.setMessageType(3);
            }else{
                item.setMessageType(1);
            }
            messageList.add(item);
            session.setMessages(messageList);
            // Appends to the list that getSessions returned rather than to a new copy made here.
            sessions.add(session);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new ListCloseClickListener(this));
        confirmButton = (TextView) findViewById(R.id.group_select_confirm_textview);
        confirmButton.setOnClickListener(new ListAddClickListener(this));
        listView = (ListView) findViewById(R.id.group_assistant_listView);
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 closes the screen; super is called in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        refreshAdapter();
        // Scrolls to the newest message, e.g. row 4 when there are 5.
        listView.setSelection(list.size() - 1);
        super.onResume();
    }

    //刷新适配器
    final void refreshAdapter() {
        try {
            if (adapter == null) {
                adapter = new GroupAssistantListAdapter(this, list);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();//刷新适配器
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
