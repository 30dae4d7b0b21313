/*
 * Runs approval documents between two users from end to end against the test server. Each test
 * first makes a sender and a receiver, and only the receiver is placed in a new directory
 * department, so the member picker can offer it. TestSupport.login then switches between the two
 * identities as the screens for each side are opened. The first test goes through the whole UI:
 * the sender picks a file and the member and sends; the receiver downloads and annotates it; the
 * sender then sees the read state and the note. The second test inserts an approval through the
 * API, then checks long-press approval and deletion on both sides.
 */
package com.example.yjzh.work.duty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.util.ImageManager;
import com.taihe.school.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ContactsApi;
import server.FileStore;
import server.Users;

/**
 * Approval documents between two users of the server replacement, each working through
 * the duty screens in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class DutyJobsTest {

	/** two users; the second stands in the company directory, so the first can send to it */
	private static Users.User[] senderAndReceiver() {
		// The suffix keeps user and department names distinct between tests that share the server.
		// For example, nanoTime 123456789 % 100000 gives 56789.
		String tag = String.valueOf(System.nanoTime() % 100000);
		Users.User a = TestSupport.newUser("王老师" + tag);
		Users.User b = TestSupport.newUser("李老师" + tag);
		ContactsApi.addMember(ContactsApi.addDepartment(ContactsApi.ROOT, "教务处" + tag), b, "干事", "", "");
		return new Users.User[] { a, b };
	}

	/** the receiver's id in the directory, as the member picker gets it */
	private static String contactIdOf(Users.User user) throws Exception {
		// Reads the whole directory with an empty nick filter and matches each UserId, as a
		// string, against the user's id. The returned id is the directory entry's own id, which
		// the insert API takes as ContactIds.
		JSONArray option = new JSONObject(ServerClient.fetchApiRaw("Admin/SelectContactMemberInfo?nick=")).getJSONArray("option");
		for (int i = 0; i < option.length(); i++) {
			if (String.valueOf(option.getJSONObject(i).getInt("UserId")).equals(user.id)) {
				return option.getJSONObject(i).getString("id");
			}
		}
		// Fails at once when the receiver is not listed, instead of sending an approval with no
		// valid contact.
		throw new AssertionError("not in the directory: " + user.id);
	}

	private static ListView listOf(Activity activity, int id, int count) {
		ListView list = (ListView) activity.findViewById(id);
		// Lists fill after asynchronous loads, so this polls until an adapter exists and holds
		// exactly count rows. With a count of 0 it waits for the list to empty.
		TestSupport.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	private static void chooseInDialog(int id) {
		// Uses whichever dialog opened last, so it must be called right after the long press that
		// opened the menu.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
	}

	@Test
	public void aSendsAFileToBWhoOpensAndAnnotatesItAndASeesIt() throws Exception {
		Users.User[] users = senderAndReceiver();
		MainActivity main = TestSupport.login(users[0]);
		main.findViewById(R.id.main_duty_btn).performClick();
		TestSupport.follow(DutyMainActivity.class).findViewById(R.id.duty_main_send).performClick();
		DutyMainSendListActivity sentList = TestSupport.follow(DutyMainSendListActivity.class);
		sentList.findViewById(R.id.btn_right).performClick();
		DutyMainSendActivity send = TestSupport.follow(DutyMainSendActivity.class);

		// Writes a small UTF-8 file into the app cache, so the picker result can point at a real
		// file URI whose bytes can be compared later.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notice.txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("明天八点开会".getBytes("UTF-8"));
		}
		send.findViewById(R.id.duty_main_send_file).performClick();
		// The file button is expected to launch a GET_CONTENT chooser. receiveResult then returns
		// the file URI as though it had been picked.
		Intent pick = shadowOf(send).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals("notice.txt", ((TextView) send.findViewById(R.id.duty_main_send_file_name)).getText().toString());

		send.findViewById(R.id.duty_main_send_pick_member).performClick();
		DutySelectMembersListActivity members = TestSupport.follow(DutySelectMembersListActivity.class);
		TestSupport.waitFor("the directory", () -> members.allMembers != null && ((ListView) members.findViewById(R.id.contact_list)).getAdapter() != null);
		// Touching a letter on the fast scroller should show that same letter in the position
		// label.
		TestSupport.touchLetter(members.findViewById(R.id.fast_scroller), 'L');
		assertEquals("L", ((TextView) members.findViewById(R.id.fast_position)).getText().toString());
		// Clicks every directory row whose type equals the receiver's numeric user id. The confirm
		// label then counts exactly one selection.
		for (int i = 0; i < members.allMembers.size(); i++) {
			if (members.allMembers.get(i).getType() == Integer.parseInt(users[1].id)) {
				((ListView) members.findViewById(R.id.contact_list)).performItemClick(null, i, i);
			}
		}
		assertEquals("确定(1)", ((TextView) members.findViewById(R.id.group_select_confirm_textview)).getText().toString());
		members.findViewById(R.id.group_select_confirm_textview).performClick();
		// The send screen gets RESULT_OK with a null data intent, so nothing about the chosen
		// members travels in this result.
		shadowOf(send).receiveResult(new Intent(send, DutySelectMembersListActivity.class), Activity.RESULT_OK, null);

		send.findViewById(R.id.duty_main_send_confirm).performClick();
		// The send screen finishing is taken as the sign that the approval was sent.
		TestSupport.waitFor("the approval to be sent", send::isFinishing);

		// B: the received list, the attachment, read and answered
		TestSupport.login(users[1]);
		// The inbox is built directly with the receiver logged in, and it should hold exactly the
		// one approval just sent.
		DutyMainReceiveListActivity inbox = Robolectric.buildActivity(DutyMainReceiveListActivity.class).setup().get();
		listOf(inbox, R.id.duty_main_send_listView, 1).performItemClick(null, 0, 0);
		DutyMainReceiveListDetailActivity detail = TestSupport.follow(DutyMainReceiveListDetailActivity.class);
		assertEquals("notice.txt", ((TextView) detail.findViewById(R.id.duty_main_list_item_name)).getText().toString());
		// The static selectedItem's getSendTime value serves as the local path of the downloaded
		// attachment. The test waits until that file exists, then compares its text with what was
		// sent.
		TestSupport.waitFor("the attachment", () -> ImageManager.fileExists(DutyMainReceiveListDetailActivity.selectedItem.getSendTime()));
		assertEquals("明天八点开会", new String(Files.readAllBytes(Paths.get(DutyMainReceiveListDetailActivity.selectedItem.getSendTime())), "UTF-8"));
		detail.findViewById(R.id.duty_main_send_list_deatil_file_linearlayout).performClick();
		// Tapping the file area is expected to open the attachment with an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
		((EditText) detail.findViewById(R.id.duty_main_receive_list_detail_edittext)).setText("收到，准时参加");
		detail.findViewById(R.id.duty_main_receive_list_detail_confirm).performClick();
		// The detail screen finishing is taken as the sign that the annotation was stored.
		TestSupport.waitFor("the annotation", detail::isFinishing);

		// A: the sent list shows B has read it, with the annotation
		TestSupport.login(users[0]);
		DutyMainSendListActivity sent = Robolectric.buildActivity(DutyMainSendListActivity.class).setup().get();
		listOf(sent, R.id.duty_main_send_listView, 1).performItemClick(null, 0, 0);
		DutyMainSendListDetailActivity sentDetail = TestSupport.follow(DutyMainSendListDetailActivity.class);
		ListView receivers = listOf(sentDetail, R.id.duty_main_send_detail_listView, 1);
		// Inflates row 0 through the adapter to read its isRead label. The label should show the
		// read state now that the receiver has opened the approval.
		assertEquals("已读", ((TextView) receivers.getAdapter().getView(0, null, receivers).findViewById(R.id.isRead)).getText().toString());
		receivers.performItemClick(null, 0, 0);
		DutyMainSendListDetailContentActivity content = TestSupport.follow(DutyMainSendListDetailContentActivity.class);
		assertEquals("收到，准时参加", ((TextView) content.findViewById(R.id.duty_main_send_list_detail_content_textview)).getText().toString());
	}

	@Test
	public void eachSideDeletesFromItsOwnListAndApprovalOpensTheLongPressedItem() throws Exception {
		Users.User[] users = senderAndReceiver();
		// Creates the approval through the API with the sender's uid, a one-byte stored file and
		// the receiver's contact id, without going through the send screens.
		String contactId = contactIdOf(users[1]);
		ServerClient.fetchApiRaw("Chat/InsertApprovalsInfo?uid=" + users[0].id + "&url=" + FileStore.put("plan.doc", new byte[] { 1 })
				+ "&name=plan.doc&ContactIds=" + contactId + "&length=1B");

		TestSupport.login(users[1]);
		DutyMainReceiveListActivity inbox = Robolectric.buildActivity(DutyMainReceiveListActivity.class).setup().get();
		ListView list = listOf(inbox, R.id.duty_main_send_listView, 1);
		// Calls the long-click listener directly for row 0. The menu dialog it opens is then
		// driven by chooseInDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		chooseInDialog(R.id.long_click_approval);
		DutyMainReceiveListDetailActivity detail = TestSupport.follow(DutyMainReceiveListDetailActivity.class);
		assertEquals("plan.doc", ((TextView) detail.findViewById(R.id.duty_main_list_item_name)).getText().toString());
		// The same row is long-pressed a second time, now to delete it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		chooseInDialog(R.id.long_click_delete);
		listOf(inbox, R.id.duty_main_send_listView, 0);
		// A newly built inbox also loads no rows, so the deletion holds beyond the screen that
		// made it.
		listOf(Robolectric.buildActivity(DutyMainReceiveListActivity.class).setup().get(), R.id.duty_main_send_listView, 0);

		TestSupport.login(users[0]);
		DutyMainSendListActivity sent = Robolectric.buildActivity(DutyMainSendListActivity.class).setup().get();
		// The receiver's deletion leaves the sender's sent list with its one row, since each side
		// deletes only from its own list.
		list = listOf(sent, R.id.duty_main_send_listView, 1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		chooseInDialog(R.id.long_click_delete);
		listOf(sent, R.id.duty_main_send_listView, 0);
		listOf(Robolectric.buildActivity(DutyMainSendListActivity.class).setup().get(), R.id.duty_main_send_listView, 0);
	}
}
