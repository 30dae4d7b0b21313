/*
 * Tests of the me tab and the personal screens: profile fields, avatar and album uploads, the
 * birthday picker, the verification flag and logout, about pages and the assistant. The server
 * side of each user lives in the user's info map, read back with get, and values put there before
 * login show up in the app. The edit helper drives PersonalInformationChange and hands its result
 * back by hand, png writes a small test picture to the cache, and text reads a TextView's text.
 */
package com.example.yjzh.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.group.assistant.GroupAssistantListActivity;
import com.example.yjzh.personal.collection.CollectionActivity;
import com.example.yjzh.personal.photo.AlbumActivity;
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.push.PushService;
import com.example.yjzh.push.Service2;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.util.VerificationFlagStore;
import com.example.yjzh.webView.WebViewActivity;
import com.taihe.school.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.Users;

/**
 * The me tab, profile editing (fields, avatar, photo album), settings and
 * logout, about, assistant.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

	@Test
	public void meTabShowsTheProfileAndOpensItsScreens() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		// The signature is set on the server before login, so the me tab shows it as loaded.
		me.info.put("Signature", "今天很好");
		MainActivity main = TestSupport.login(me);
		main.findViewById(R.id.main_tab_me).performClick();
		assertEquals("小明", text(main, R.id.personal_main_nickname));
		assertEquals("今天很好", text(main, R.id.personal_main_signature));
		main.findViewById(R.id.personal_main_collection_relativeLayout).performClick();
		TestSupport.follow(CollectionActivity.class);
	}

	@Test
	public void profileFieldsAreSavedOnTheServerAndShownAfterALoginAgain() throws Exception {
		Users.User me = TestSupport.newUser("小红");
		TestSupport.login(me);
		PersonalInformationSetting setting = Robolectric.buildActivity(PersonalInformationSetting.class).setup().get();

		// Each edit is awaited on screen before the next one starts, as the save may finish later.
		edit(setting, setting.signatureView, "天天向上");
		TestSupport.waitFor("the signature", () -> "天天向上".equals(text(setting, R.id.personal_information_signature_textview)));
		edit(setting, setting.departmentView, "计算机学院");
		TestSupport.waitFor("the college", () -> "计算机学院".equals(text(setting, R.id.personal_information_department_textview)));
		// A field never set shows an empty string, not a placeholder.
		assertEquals("", text(setting, R.id.personal_information_admissiondate_textview));
		// The server stores the fields under Signature and schoolDepart.
		assertEquals("天天向上", me.get("Signature"));
		assertEquals("计算机学院", me.get("schoolDepart"));

		// A second login and a fresh settings screen show the saved values, so they come back from
		// the server.
		TestSupport.login(me);
		PersonalInformationSetting again = Robolectric.buildActivity(PersonalInformationSetting.class).setup().get();
		assertEquals("天天向上", text(again, R.id.personal_information_signature_textview));
		assertEquals("计算机学院", text(again, R.id.personal_information_department_textview));
	}

	@Test
	public void aPickedAndCroppedAvatarIsUploaded() throws Exception {
		Users.User me = TestSupport.newUser("小刚");
		TestSupport.login(me);
		PersonalInformationSetting setting = Robolectric.buildActivity(PersonalInformationSetting.class).setup().get();
		File picked = png("picked.png");

		// The photo row starts a picker for a result; its answer leads straight to a crop request.
		setting.findViewById(R.id.personal_information_photo_relativelayout).performClick();
		IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
		// The crop is asked for with the camera's CROP action and answered with an empty intent.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		// The wait ends once the server's HeadImg is set and equals the account's email field,
		// which holds the avatar address here.
		TestSupport.waitFor("the avatar on the server and in the account", () -> !me.get("HeadImg").isEmpty()
				&& me.get("HeadImg").equals(AccountStore.getCurrentAccount().getEmail()));
		// The bytes served at the avatar address equal the file at setting.imagePath, the cropped
		// output.
		assertArrayEquals(Files.readAllBytes(new File(setting.imagePath).toPath()), new URL(me.get("HeadImg")).openStream().readAllBytes());
	}

	@Test
	public void aPhotoPickedInTheAlbumIsUploadedToTheProfileAlbum() throws Exception {
		Users.User me = TestSupport.newUser("小芳");
		TestSupport.login(me);
		PersonalInformationSetting setting = Robolectric.buildActivity(PersonalInformationSetting.class).setup().get();
		File photo = png("album.png");
		GridView grid = (GridView) setting.findViewById(R.id.noScrollgridview);
		// Tapping the first grid cell opens AlbumActivity for a result.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_image).performClick();
		IntentForResult album = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		// the album, opened and closed, no longer listens for its refresh broadcast
		ActivityController<AlbumActivity> albumScreen = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup();
		albumScreen.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("data.broadcast.action")).isEmpty());
		// what a tap in the album's grid does
		PhotoItem picked = new PhotoItem();
		picked.path = photo.getPath();
		SelectedPhotos.selectedItems.add(picked);
		shadowOf(setting).receiveResult(album.intent, Activity.RESULT_OK, new Intent());

		// the UI thread held meanwhile: a grid cell drawn now loads the photo's empty address, which
		// Robolectric's legacy graphics decodes as a picture (a device does not) and sets as its path
		TestSupport.waitOffUi("the photo on the server", () -> !me.get("picalbum").isEmpty());
		assertArrayEquals(Files.readAllBytes(photo.toPath()), new URL(me.get("picalbum")).openStream().readAllBytes());
		// The account's contacts field holds the album picture's server address.
		assertEquals(me.get("picalbum"), AccountStore.getCurrentAccount().getContactsRaw());
	}

	/**
	 * The birthday picker starts at the date kept on the account.
	 */
	@Test
	public void theBirthdayPickerOpensAtTheStoredBirthday() {
		TestSupport.login(TestSupport.newUser("小李"));
		// The picker's date comes from the account's search key, here 1995-7-20, while the
		// birthday field holds other text.
		AccountStore.getCurrentAccount().setSearchKey("1995-7-20");
		AccountStore.getCurrentAccount().setBirthday("武汉");
		PersonalInformationSetting setting = Robolectric.buildActivity(PersonalInformationSetting.class).setup().get();
		setting.birthdayView.performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertEquals(1995, picker.getYear());
		// DatePicker months start at 0, so July, stored as 7, reads as 6.
		assertEquals(6, picker.getMonth());
		assertEquals(20, picker.getDayOfMonth());
	}

	/**
	 * The verification switch flips the server's IsPass flag and the phone's copy; logout finishes
	 * both screens, stops the services and drops the token.
	 */
	@Test
	public void verificationIsSetOnTheServerAndLogoutClearsAllAndShowsLogin() throws Exception {
		Users.User me = TestSupport.newUser("小华");
		me.info.put("IsPass", "1");
		MainActivity main = TestSupport.login(me);
		PersonalMainSetting setting = Robolectric.buildActivity(PersonalMainSetting.class).setup().get();
		// The phone's flag first follows the server's IsPass "1"; clicking then sets the server to
		// "0" and the phone flag to false.
		TestSupport.waitFor("the server's flag on the phone", () -> VerificationFlagStore.getVerificationFlag(setting));
		setting.findViewById(R.id.personal_main_setting_verification).performClick();
		TestSupport.waitFor("the verification flag", () -> "0".equals(me.get("IsPass")));
		TestSupport.waitFor("the flag to be kept", () -> !VerificationFlagStore.getVerificationFlag(setting));

		// Queued starts are cleared so the next follow finds the Login screen opened by logout.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		setting.findViewById(R.id.personal_main_setting_exit).performClick();
		TestSupport.follow(Login.class);
		assertTrue(main.isFinishing());
		assertTrue(setting.isFinishing());
		assertFalse(AccountStore.isLoggedIn());
		// Service2 is stopped first and PushService second, as the stopped-service queue is read
		// in order.
		assertEquals(Service2.class.getName(), shadowOf(setting).getNextStoppedService().getComponent().getClassName());
		assertEquals(PushService.class.getName(), shadowOf(setting).getNextStoppedService().getComponent().getClassName());
		// The server's Token becomes empty after logout, which may lag behind the screens closing.
		TestSupport.waitFor("the token to be dropped", () -> me.get("Token").isEmpty());
	}

	@Test
	public void aboutOpensPagesTheServerServes() throws Exception {
		// Only the server is started, with no login, since about pages need no account.
		TestSupport.startServer();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.personal_main_introduce_relativeLayout).performClick();
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("使用手册", page.getStringExtra("title"));
		// The "\\A" delimiter makes next() read the whole page, which must contain the manual
		// title.
		try (Scanner in = new Scanner(new URL(page.getStringExtra("url")).openStream(), "UTF-8")) {
			assertTrue(in.useDelimiter("\\A").next().contains("使用手册"));
		}
	}

	@Test
	public void assistantOpensTheNotepadChatAndTheGroupSender() throws Exception {
		Users.User me = TestSupport.newUser("小兰");
		TestSupport.login(me);
		PersonalAssistantActivity assistant = Robolectric.buildActivity(PersonalAssistantActivity.class).setup().get();
		assistant.findViewById(R.id.personal_assistant_notepad_relativeLayout).performClick();
		Intent chat = shadowOf(assistant).getNextStartedActivity();
		assertEquals(CustomServiceListDetail.class.getName(), chat.getComponent().getClassName());
		// The notepad opens a chat screen with the user's own id as its "userid".
		assertEquals(Integer.parseInt(me.id), chat.getIntExtra("userid", 0));
		assistant.findViewById(R.id.personal_assistant_group_send_relativeLayout).performClick();
		assertEquals(GroupAssistantListActivity.class.getName(),
				shadowOf(assistant).getNextStartedActivity().getComponent().getClassName());
		// The group send entry opens the assistant list and closes the assistant screen.
		assertTrue(assistant.isFinishing());
	}

	/** Taps a profile field, types the new text in PersonalInformationChange and confirms it. */
	private static void edit(PersonalInformationSetting setting, TextView field, String value) {
		// Tapping a field starts PersonalInformationChange for a result; the change screen is
		// built from that intent.
		field.performClick();
		IntentForResult opened = shadowOf(setting).getNextStartedActivityForResult();
		PersonalInformationChange change = Robolectric.buildActivity(PersonalInformationChange.class, opened.intent)
				.setup().get();
		((EditText) change.findViewById(R.id.personal_info_change_edittext)).setText(value);
		change.findViewById(R.id.personal_info_change_confirm_textview).performClick();
		// The change screen's result code and intent are handed to the settings screen by hand,
		// since Robolectric does not return them.
		shadowOf(setting).receiveResult(opened.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
	}

	private static File png(String name) throws Exception {
		// The 40 by 40 PNG is written into the app's cache directory under the given name.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
