/*
 * Robolectric tests of the Login, registration, forgotten-password, initial-password and agreement
 * screens, run against the loopback server. They check results in the server's Users store, the
 * saved account, toasts and started activities. Every test starts logged out. SMS codes are read
 * from the server's console output, and a fake SMS inbox provider stands in for the phone's
 * messages. Screens from openLogin are built directly instead of through TestSupport.open, so a
 * later logout does not destroy them.
 */
package com.example.yjzh.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ErrorLogger;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CoreApi;
import server.Users;

/**
 * The account jobs through the Login, registration and password screens and the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {

	/**
	 * The app's statics outlive a test, so each test begins with the server running and the
	 * account, caches and screens reset.
	 */
	@Before
	public void loggedOut() {
		TestSupport.startServer();
		TestSupport.loggedOut();
	}

	private static Login openLogin() {
		return Robolectric.buildActivity(Login.class).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Only the latest toast is read, so a toast that a newer one replaces between polls is missed.
	 */
	private static void waitForToast(String text) {
		TestSupport.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** fills in and sends the Login screen */
	private static void login(String phone, String password) {
		Login login = openLogin();
		type(login, R.id.login_phone_edittext, phone);
		type(login, R.id.login_password_edittext, password);
		login.findViewById(R.id.login_confirm_image).performClick();
	}

	/** Taps "send code" and reads the code the server printed on its console in place of an SMS. */
	private static String sendCode(String phone, View button) {
		// System.out is swapped for a buffer while the click runs and restored in finally, even
		// when the wait times out.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			button.performClick();
			// Matches the first four digits after the bracketed SMS tag for this phone. Each poll
			// resets the matcher over all text printed so far, so group(1) reads what the last
			// successful find matched.
			Matcher sms = Pattern.compile("\\[SMS to " + phone + "\\]\\D*(\\d{4})").matcher("");
			TestSupport.waitFor("the SMS code", () -> sms.reset(printed.toString()).find());
			return sms.group(1);
		} finally {
			System.setOut(console);
		}
	}

	private static String newPhone() {
		// 139 followed by eight digits from nanoTime; for example, nanoTime 5123456789 gives
		// 5123456789 % 100000000 = 23456789 and the phone number 13923456789.
		return String.valueOf(13900000000L + System.nanoTime() % 100000000L);
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		Login login = openLogin();
		Spinner schools = (Spinner) login.findViewById(R.id.register_select_school_spinner);
		// The school list arrives from the server, so the test waits for more than three entries;
		// entry 0 is the placeholder prompt.
		TestSupport.waitFor("the school list", () -> schools.getAdapter() != null && schools.getAdapter().getCount() > 3);
		assertEquals("----请选择学校----", schools.getAdapter().getItem(0));
		login.findViewById(R.id.register_select_image).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_select_linearLayout).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.login_select_linearLayout).getVisibility());

		String phone = newPhone();
		type(login, R.id.register_phone_edittext, phone);
		TextView sendCode = (TextView) login.findViewById(R.id.identifying_code_text);
		String code = sendCode(phone, sendCode);
		// Once the code has been sent, the button stays disabled and shows a countdown.
		TestSupport.waitFor("the countdown", () -> !sendCode.isEnabled());
		assertTrue(sendCode.getText().toString().endsWith("秒"));

		// Index 2 becomes selectedSchoolIndex 2 after the selection listener runs, and the server
		// later stores schoolID "2".
		schools.setSelection(2);
		TestSupport.waitFor("the school choice", () -> login.selectedSchoolIndex == 2);
		type(login, R.id.register_nickname_edittext, "新同学");
		type(login, R.id.register_code_edittext, code);
		// characters that mean something in an address go as typed
		type(login, R.id.register_password_edittext, "Stone#88");
		// The male box gives Gender 1 in the server's record.
		login.findViewById(R.id.register_male_check).performClick();
		login.findViewById(R.id.register_confirm_image).performClick();

		waitForToast("注册成功");
		Users.User user = Users.byLogin(phone);
		assertEquals("新同学", user.get("NickName"));
		assertEquals(1, user.info.optInt("Gender"));
		assertEquals("2", user.get("schoolID"));
		// the form resets and the phone goes to the login field
		TestSupport.waitFor("the form reset", () -> phone.equals(((EditText) login.findViewById(R.id.login_phone_edittext))
				.getText().toString()));
		assertEquals("", ((EditText) login.findViewById(R.id.register_phone_edittext)).getText().toString());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_select_linearLayout).getVisibility());

		// Logging in with the registered password reaches the main screen. It saves the user's id
		// both as the current account and under "ID" in the "accounts" preferences.
		login(phone, "Stone#88");
		TestSupport.follow(MainActivity.class);
		assertEquals(user.id, AccountStore.getCurrentAccount().getUserId());
		assertEquals(user.id, login.getSharedPreferences("accounts", 0).getString("ID", ""));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
		Users.User user = TestSupport.newUser("小明");
		Login login = openLogin();
		// An empty phone is refused first. With a phone but no password, the password check
		// answers. Only then does a wrong password reach the server, whose message is shown, and
		// no login happens.
		login.findViewById(R.id.login_confirm_image).performClick();
		waitForToast("手机号不正确");
		type(login, R.id.login_phone_edittext, user.login);
		login.findViewById(R.id.login_confirm_image).performClick();
		waitForToast("密码不能为空");

		login(user.login, "wrong");
		waitForToast("密码错误");
		assertFalse(AccountStore.isLoggedIn());
	}

	@Test
	public void aSavedAccountLogsInAtOnceWithItsProfile() {
		Users.User user = TestSupport.newUser("小红");
		try {
			user.info.put("RemarkNick", "红红");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		TestSupport.login(user);

		// With the in-memory account emptied, the new Login screen still opens the main screen by
		// itself and finishes, and the account comes back with the profile saved by the earlier
		// login.
		AccountStore.setCurrentAccount(new ContactInfo());
		Login login = openLogin();
		TestSupport.follow(MainActivity.class);
		assertTrue(login.isFinishing());
		ContactInfo account = AccountStore.getCurrentAccount();
		assertEquals(user.id, account.getName());
		assertEquals(user.id, account.getUserId());
		// As asserted, getPhone carries the nickname and getDisplayName carries the RemarkNick set
		// on the server.
		assertEquals("小红", account.getPhone());
		assertEquals("红红", account.getDisplayName());
	}

	@Test
	public void forgottenPasswordRoundTrip() {
		Users.User user = TestSupport.newUser("小刚");
		// The phone's own number is set on the telephony shadow, and the screen fills the phone
		// field with it.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(user.login);
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		assertEquals(user.login, ((TextView) forget.findViewById(R.id.phone)).getText().toString());
		type(forget, R.id.phone, user.login);
		String code = sendCode(user.login, forget.findViewById(R.id.identifying_code_text));
		TestSupport.waitFor("the countdown", () -> !forget.findViewById(R.id.identifying_code_text).isEnabled());
		type(forget, R.id.identifying_code_edittext, code);
		forget.onbntZCxx(null);

		ForgetChangePassword change = TestSupport.follow(ForgetChangePassword.class);
		assertEquals(user.login, change.phone);
		type(change, R.id.new_password, "Green+sea8");
		type(change, R.id.confirm_password, "Green+sea8");
		change.onbntZCxx(null);
		TestSupport.waitFor("the new password", change::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		// The change screen's OK result is passed back to the forgotten-password screen, which
		// then finishes.
		shadowOf(forget).receiveResult(shadowOf(forget).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(forget.isFinishing());

		login(user.login, TestSupport.PASSWORD);
		waitForToast("密码错误");
		login(user.login, "Green+sea8");
		TestSupport.follow(MainActivity.class);
		assertEquals(user.id, AccountStore.getCurrentAccount().getName());
	}

	@Test
	public void loggingInWithTheInitialPasswordAsksForANewOne() {
		Users.User user = Users.create(newPhone(), "123456", "老师", 0, "1", "第一中学");
		login(user.login, "123456");
		// opened over the main screen (the last started comes first)
		ChangeInitPassword change = TestSupport.follow(ChangeInitPassword.class);
		// follow drops every non-matching start it reads, so the change screen must be followed
		// before the main screen.
		TestSupport.follow(MainActivity.class);
		type(change, R.id.new_password, "Tea%Time5");
		type(change, R.id.confirm_password, "Tea%Time6");
		change.onbntZCxx(null);
		waitForToast("新密码和确认密码不一致");
		type(change, R.id.confirm_password, "Tea%Time5");
		change.onbntZCxx(null);
		TestSupport.waitFor("the password change", change::isFinishing);
		// Once the screen finishes, the server's user record holds the new password.
		assertEquals("Tea%Time5", user.password);
	}

	@Test
	public void theAgreementPageTicksTheBox() {
		Login login = openLogin();
		TextView agreement = (TextView) login.findViewById(R.id.register_agreement_text);
		assertTrue(agreement.getText().toString().contains("用户协议"));
		registration_xieyi page = Robolectric.buildActivity(registration_xieyi.class).setup().get();
		page.AgreeProtocol();
		TestSupport.idle();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// Clicking the agreement link starts the agreement page for a result; delivering an OK
		// result to Login ticks agreeCheck.
		new AgreementSpan(login).onClick(agreement);
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(login.agreeCheck.isChecked());
	}

	/** the phone's SMS inbox, holding one unread message from the gateway */
	public static class SmsInbox extends TestSupport.RowsProvider {
		@Override
		protected Object[][] rows() {
			return new Object[][] { { 1, "1065000000", 0, "【学校】您的验证码是8261，10分钟内有效" } };
		}
	}

	@Test
	public void anArrivingSmsFillsInTheCode() {
		// Registers SmsInbox under the "sms" authority. Notifying a change on the inbox URI is
		// enough for the code field to end up holding 8261, the digits in the row's body.
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		Login login = openLogin();
		login.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		TestSupport.idle();
		assertEquals("8261", ((EditText) login.findViewById(R.id.register_code_edittext)).getText().toString());
	}

	@Test
	public void anUncaughtExceptionIsPostedToTheServer() {
		openLogin();
		// Opening Login installs ErrorLogger as the default handler. The test calls it directly
		// and waits for the report to show up in the server's errorLog.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorLogger);
		ErrorLogger.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("坏了"));
		TestSupport.waitFor("the error log", () -> CoreApi.errorLog.stream().anyMatch(e -> e.contains("坏了")));
	}
}
