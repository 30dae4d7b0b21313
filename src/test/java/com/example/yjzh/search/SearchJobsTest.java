/*
 * Tests the search screen against the static friend and group caches, which are cleared and
 * refilled first because they outlive a single test. Typing into the search box shows or hides the
 * friend and group sections and fills their lists. It matches by pinyin, by a group member's name,
 * with a blank query and with a changed case. tapFirst clicks the only row of a list and returns
 * the intent that opens the chat, whose extras are then checked.
 */
package com.example.yjzh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen finds friends and groups in the caches the app keeps, by name,
 * pinyin or a member, and a tap opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	/**
	 * The id goes into name and the nickname into phone; the search and chat extras read them back
	 * that way (10001 becomes userid, and 张三 becomes the shown name and toNickName).
	 */
	private static ContactInfo person(String id, String nickName) {
		ContactInfo contact = new ContactInfo();
		contact.setName(id);
		contact.setPhone(nickName);
		return contact;
	}

	private static Intent tapFirst(SearchMainActivity search, int listId) {
		ListView list = (ListView) search.findViewById(listId);
		// Exactly one row is expected before it is clicked.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// performItemClick with a freshly built row triggers the list's item listener, which
		// starts the chat activity read next.
		list.performItemClick(row, 0, 0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		assertEquals(CustomServiceListDetail.class.getName(), chat.getComponent().getClassName());
		return chat;
	}

	@Test
	public void findsAFriendByPinyinAndAGroupByAMemberAndOpensTheChat() {
		FriendCache.getFriends().clear();
		FriendCache.getFriends().add(person("10001", "张三"));
		GroupMember group = new GroupMember();
		group.setUserId("20001");
		group.setName("数学组");
		// The group holds one member, so only that member's name can match it.
		group.setMembers(new ArrayList<Object>(Arrays.asList(person("10002", "李四"))));
		GroupCache.getGroups().clear();
		GroupCache.getGroups().add(group);

		SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_main_edittext);
		// Pinyin "zhangsan" finds the friend 张三, and the group section stays hidden because no
		// member matches.
		input.setText("zhangsan");
		assertEquals(View.VISIBLE, search.findViewById(R.id.serach_friend_list_linearLayout).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.serach_group_list_linearLayout).getVisibility());
		ListView friends = (ListView) search.findViewById(R.id.serach_friend_list);
		assertEquals("张三", ((TextView) friends.getAdapter().getView(0, null, friends).findViewById(R.id.name)).getText().toString());
		Intent chat = tapFirst(search, R.id.serach_friend_list);
		// The id string "10001" arrives as the int extra 10001, and the chat is not a group chat.
		assertEquals(10001, chat.getIntExtra("userid", 0));
		assertFalse(chat.getBooleanExtra("isGroupChat", true));
		assertEquals("张三", chat.getStringExtra("toNickName"));

		// A member's name finds the group, and the friend section is hidden.
		input.setText("李四");
		assertEquals(View.GONE, search.findViewById(R.id.serach_friend_list_linearLayout).getVisibility());
		chat = tapFirst(search, R.id.serach_group_list);
		assertEquals(20001, chat.getIntExtra("userid", 0));
		assertEquals(true, chat.getBooleanExtra("isGroupChat", false));

		// A single space hides the group section, so a blank query shows no results.
		input.setText(" ");
		assertEquals(View.GONE, search.findViewById(R.id.serach_group_list_linearLayout).getVisibility());
		// "Zhangsan" with a capital letter still finds the friend, so matching ignores case.
		input.setText("Zhangsan");
		assertEquals(View.VISIBLE, search.findViewById(R.id.serach_friend_list_linearLayout).getVisibility());
	}
}
