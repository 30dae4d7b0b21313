/*
 * Lets the user pick members of a group for a multi-person video call, either to start a call or,
 * when the "isAddFriend" extra is set, to add people to the call in progress. loadMembers copies
 * the cached group's members into members and seeds videoMembers with the current user, plus the
 * existing participants in add mode. Every tap goes through toggleMember, which updates
 * videoMembers and selectedMembers and the confirm button together. The checked flags live on the
 * list items, and onDestroy clears them on the copies.
 */
package com.example.yjzh.customserver.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.video.adapter.MultSelectMemberAdapter;
import com.example.yjzh.customserver.video.view.MultVideoQuickAlphabeticBar;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class MultSelectMemberActivity extends BaseActivity {
	private ImageView backButton;
	private TextView confirmButton;
	ListView contactList;
	MultVideoQuickAlphabeticBar quickAlphabeticBar;
	MultSelectMemberAdapter adapter;
	/**
	 * Holds the copy() results of the group's members, not the cached objects, and is the data
	 * handed to the quick bar.
	 */
	List members;
	String groupId ;
    GroupMember group;
    /**
     * Everyone on the call, including the current user; its size drives the member cap and the
     * confirm rule for a new call.
     */
    List<ContactInfo> videoMembers = new ArrayList<>();
    /**
     * Only the people tapped on this screen; its size drives the confirm rule in add mode.
     */
    List<ContactInfo> selectedMembers = new ArrayList<>();
    boolean isAddFriend = false;
    boolean isLoaded = false;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mult_video_select_list_activity);

        isAddFriend = getIntent().getBooleanExtra("isAddFriend", false);
        groupId = getIntent().getStringExtra("groupid");
        // A null result makes the member loop throw; loadMembers catches this, leaving members
        // empty and the quick bar never set up.
        group = GroupCache.findGroupById(groupId);

		initViews();
		loadMembers();
	}  

	private void loadMembers() {
		try {
			members = new ArrayList();

            for(int i = 0; i < group.getMembers().size(); i++) {
                // The current user's cached group entry is marked checked before copy(), so its
                // copy in members shows as checked.
                if(TextUtils.equals(((ContactInfo) group.getMembers().get(i)).getName(), AccountStore.getCurrentAccount().getName())) {
                    ((ContactInfo) group.getMembers().get(i)).setChecked(true);
                }

                members.add(((ContactInfo) group.getMembers().get(i)).copy());
            }

            ContactInfo currentUser = AccountStore.getCurrentAccount().copy();
            currentUser.setChecked(true);

            videoMembers.add(currentUser);

            //如果是追加成员
			if(isAddFriend) {
                // In add mode, everyone already on the call counts toward the cap and is
                // pre-checked below.
                videoMembers.addAll(MultVidoeChatActivity.participants);

                // Matching entries are set to checked, so a name listed twice in videoMembers
                // stays checked.
                for(int i = 0 ; i < videoMembers.size() ; i++) {
                    for (int ii = 0 ; ii < members.size() ; ii++)
						if (((ContactInfo) members.get(ii)).getName().equals(videoMembers.get(i).getName())) {
							((ContactInfo) members.get(ii)).setChecked(true);
						}

					}
                }

				// The member list is passed on for use once the quick bar's layout pass runs.
				initQuickBar(members);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_bnt);
		backButton.setOnClickListener(new FinishClickListener(this));

        confirmButton = (TextView) findViewById(R.id.group_select_confirm_textview);
        confirmButton.setOnClickListener(new InviteClickListener(this));

		contactList = (ListView) findViewById(R.id.contact_list);
		quickAlphabeticBar = (MultVideoQuickAlphabeticBar) findViewById(R.id.fast_scroller);

		contactList.setOnItemClickListener(new MemberItemClickListener(this));
	}

	public void toggleMember(final ContactInfo member) {
		try {
            if(isAddFriend) {
                // In add mode, a tap on someone already in the call returns without changing
                // anything.
                for (int i = 0; i < MultVidoeChatActivity.participants.size(); i++) {
                    if (member.getName().equals(((ContactInfo) MultVidoeChatActivity.participants.get(i)).getName())) {
                        return;
                    }
                }
            }

			// Taps on the current user are ignored, so self always stays selected.
			if(!TextUtils.equals(member.getName(), AccountStore.getCurrentAccount().getName())) {
                // The cap is ten including self: with ten entries, adding an eleventh shows the
                // toast, but unchecking is still allowed.
                if(videoMembers.size() > 9 && !member.isChecked()) {
                    showToastOnActivity("超过视频成员上限"); return;
                } else {
                    if (member.isChecked()) {
                        videoMembers.remove(member);
                        selectedMembers.remove(member);
                    } else {
                        videoMembers.add(member);
                        selectedMembers.add(member);
                    }

                    // The flag flips only after the lists are updated, so the branch above reads
                    // the state before the tap.
                    member.setChecked(!member.isChecked());
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if(isAddFriend) {
                    // Add mode needs at least one newly chosen person before confirming.
                    if (selectedMembers.size() < 1) {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(getResources().getColor(R.color.black));
                        confirmButton.setText("确定");
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(getResources().getColor(R.color.blue));
                        confirmButton.setText("确定(" + selectedMembers.size() + ")");
                    }
                } else {
                    // A new call needs three people including self, so at least two picks; for
                    // example, self plus two picks enables the button with the label "确定(3)".
                    if (videoMembers.size() < 3) {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(getResources().getColor(R.color.black));
                        confirmButton.setText("确定");
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(getResources().getColor(R.color.blue));
                        confirmButton.setText("确定(" + videoMembers.size() + ")");
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initQuickBar(List data) {
		// The listener is registered on the quick bar's view tree and receives the member list.
		quickAlphabeticBar.getViewTreeObserver().
				addOnGlobalLayoutListener(new MemberListLayoutListener(this, data));
	}

	@Override
	protected void onDestroy() {
		try {
			// The checked flags on the copied members are cleared when the screen closes.
			for (int i = 0; i < members.size(); i++) {
				((ContactInfo) members.get(i)).setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
