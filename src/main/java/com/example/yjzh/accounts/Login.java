/*
 * Entry screen with a login tab and a registration tab. On creation it restores any saved account
 * and jumps to MainActivity when one exists, starts an update check, loads the school list on a
 * background thread, and registers an SMS content observer that onDestroy unregisters. Helper
 * listener and task classes receive this activity and work through its package-private fields and
 * its final methods login, register, populateSchoolSpinner and refreshUi. Network calls run on new
 * threads.
 */
package com.example.yjzh.accounts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.bll.AppUpdater;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ErrorLogger;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.accounts.contact.ContactLabel;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login extends BaseActivity {

	ImageView loginSelectImage;
	ImageView registerSelectImage;
	LinearLayout loginSelectLayout;
	EditText loginPhoneEdit;
	private EditText loginPasswordEdit;
	private ImageView loginConfirmButton;
	private TextView forgetPasswordText;

	LinearLayout registerSelectLayout;
	private Spinner schoolSpinner;
	EditText registerNicknameEdit;
	EditText registerPhoneEdit;
	EditText registerCodeEdit;
	TextView identifyingCodeText;
	EditText registerPasswordEdit;
	private ImageView registerConfirmButton;
	CheckBox femaleCheck;
	CheckBox maleCheck;
	private TextView registerAgreementText;
	CheckBox agreeCheck;

	/**
	 * Untyped list; populateSchoolSpinner casts each element to ContactLabel.
	 */
	List schools  = new ArrayList();

	String selectedType = "1";
	boolean isBusy = false;
	/**
	 * Position 0 is the placeholder entry, which register rejects.
	 */
	int selectedSchoolIndex = 0;
	boolean isFemale= true;
	boolean isMale=false;
	private View.OnClickListener identifyingCodeClickListener = new RegisterSendCodeListener(this);
	LoginCountdownTimer registerTimer;
	private SmsObserver smsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ResourceUtil.init(getApplicationContext());
		ErrorLogger.getInstance().init(getApplicationContext());

		initViews();
		initAgreement();
		// loadAccount replaces the account only when a non-empty ID was saved, so this is true
		// only for a stored or already in-memory session.
		AccountStore.loadAccount(this);
		if(AccountStore.isLoggedIn())
		{
			startActivity(new Intent(this, MainActivity.class));
			// finish does not end this method; the update check, school load, tab selection and
			// observer registration below still run before the activity closes.
			finish();
		}
		AppUpdater upd = new AppUpdater(Login.this);
		upd.checkUpdate();
		loadSchools();

		// A simulated tap, so the login tab's listener sets up the starting tab.
		loginSelectImage.performClick();
		
		smsObserver =  new SmsObserver(this, new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
	}
	
	private void initAgreement() {
		registerAgreementText = (TextView)findViewById(R.id.register_agreement_text);
		String agreementText = "注册即同意《撩聊吧用户协议》";
		SpannableString clickBarText = new SpannableString(agreementText);
		try 
		{
			// The span starts at index 5, right after the five-character lead-in, and runs to the
			// end, so only the bracketed agreement title can be tapped.
			clickBarText.setSpan(new AgreementSpan(this), 5, agreementText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// A transparent highlight hides the colored background the link would otherwise show while
		// pressed.
		registerAgreementText.setHighlightColor(Color.TRANSPARENT);
		registerAgreementText.setText(clickBarText);
		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
		registerAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreeCheck = (CheckBox)findViewById(R.id.register_agree_check);
		agreeCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}
	
	
	private void loadSchools() {
		new Thread(new LoadSchoolListTask(this)).start();
	}

	final void populateSchoolSpinner() {
		try {
			// Slot 0 always holds the placeholder; with no schools the array keeps length 1 and
			// the spinner shows only that entry.
			String[] items = new String[1];
			if(schools != null && schools.size() > 0)
			{
				items = new String[schools.size() + 1];
			}
			for (int i = 0; i < schools.size() + 1; i++) {
				if (i == 0) {
					items[i] = "----请选择学校----";
				} else {
					// Spinner position i maps to schools.get(i - 1); with two schools the array is
					// placeholder, first, second.
					items[i] = ((ContactLabel) schools.get(i - 1)).getName();
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.login_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			schoolSpinner.setAdapter(adapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initViews()
	{
		// 60-second countdown with 1-second ticks for the registration code button.
		registerTimer = new LoginCountdownTimer(this, 60000, 1000);
		loginSelectImage = (ImageView)findViewById(R.id.login_select_image);
		LoginTabClickListener loginSelectListener = new LoginTabClickListener(this);
		loginSelectImage.setOnClickListener(loginSelectListener);

		registerSelectImage = (ImageView)findViewById(R.id.register_select_image);
		RegisterTabClickListener registerSelectListener = new RegisterTabClickListener(this);
		registerSelectImage.setOnClickListener(registerSelectListener);

		loginSelectLayout = (LinearLayout)findViewById(R.id.login_select_linearLayout);

		loginPhoneEdit = (EditText)findViewById(R.id.login_phone_edittext);
		SharedPreferences infoSp = getSharedPreferences("LoginName",MODE_PRIVATE);
		// Prefills the phone with the login name that LoginTask saved under "name" in the
		// "LoginName" preferences after the last successful login.
		loginPhoneEdit.setText(infoSp.getString("name", ""));
		loginPasswordEdit = (EditText)findViewById(R.id.login_password_edittext);
		loginConfirmButton = (ImageView)findViewById(R.id.login_confirm_image);
		SubmitClickListener loginClick = new SubmitClickListener(this);
		loginConfirmButton.setOnClickListener(loginClick);

		registerSelectLayout = (LinearLayout)findViewById(R.id.register_select_linearLayout);
		schoolSpinner = (Spinner)findViewById(R.id.register_select_school_spinner);
		SchoolSpinnerListener schoolSelect = new SchoolSpinnerListener(this);
		schoolSpinner.setOnItemSelectedListener(schoolSelect);

		registerNicknameEdit = (EditText)findViewById(R.id.register_nickname_edittext);
		registerPhoneEdit = (EditText)findViewById(R.id.register_phone_edittext);
		registerCodeEdit = (EditText)findViewById(R.id.register_code_edittext);
		identifyingCodeText = (TextView)findViewById(R.id.identifying_code_text);
		identifyingCodeText.setOnClickListener(identifyingCodeClickListener);
		registerPasswordEdit = (EditText)findViewById(R.id.register_password_edittext);
		registerConfirmButton = (ImageView)findViewById(R.id.register_confirm_image);
		LoginButtonListener loginButtonClick = new LoginButtonListener(this);
		registerConfirmButton.setOnClickListener(loginButtonClick);
		initDefaults();

		femaleCheck = (CheckBox)findViewById(R.id.register_female_check);
		FemaleCheckListener femaleListener = new FemaleCheckListener(this);
		femaleCheck.setOnClickListener(femaleListener);

		maleCheck = (CheckBox)findViewById(R.id.register_male_check);
		MaleCheckListener maleListener = new MaleCheckListener(this);
		maleCheck.setOnClickListener(maleListener);

		forgetPasswordText = (TextView)findViewById(R.id.forget_password_text);
		ForgotPasswordClickListener forgetClick = new ForgotPasswordClickListener(this);
		forgetPasswordText.setOnClickListener(forgetClick);
	}

	final void register() {
		String nickname = registerNicknameEdit.getText().toString().trim();
		String phone = registerPhoneEdit.getText().toString().trim();
		String password = registerPasswordEdit.getText().toString().trim();
		String invitation = registerCodeEdit.getText().toString().trim();
		// Only the first failure is reported, in the order school, nickname, phone, password,
		// code; all fields are trimmed, so whitespace-only input counts as empty.
		if (selectedSchoolIndex == 0) {
			showToastOnActivity("请选择学校");
		}
		else if(TextUtils.isEmpty(nickname)){
			showToastOnActivity("昵称不能为空");
		}
		else if(TextUtils.isEmpty(phone)){
			showToastOnActivity("手机号不能为空");
		}
		else if(TextUtils.isEmpty(password)){
			showToastOnActivity("密码不能为空");
		}
		else if(TextUtils.isEmpty(invitation)){
			showToastOnActivity("验证码不能为空");
		}
		else
		{
			// The value from the code field goes in as the last argument.
			Thread imThread = new Thread(new RegisterUserTask(this,phone,password,nickname,invitation));
			imThread.start();
		}
	}

	final void refreshUi() {
		// Posts ResetFormTask to the main thread, so background tasks can call this to reset the
		// form.
		runOnUiThread(new ResetFormTask(this));
	}

	final void login() {
		String phone = loginPhoneEdit.getText().toString().trim();
		String password = loginPasswordEdit.getText().toString().trim();
		// Only emptiness is checked; any non-empty phone text is sent as typed.
		if (TextUtils.isEmpty(phone)) {
			showToastOnActivity("手机号不正确");
		} else if (TextUtils.isEmpty(password)) {
			showToastOnActivity("密码不能为空");
		}
		else
		{
			Thread imThread = new Thread(new LoginTask(this,phone,password));
			imThread.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts to RESULT_OK from any started screen, whatever the request code; the agreement
		// screen opened by AgreementSpan is one source of it.
		switch (resultCode) {
		case RESULT_OK:
			try
			{
				agreeCheck.setChecked(true);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			break;
		}
	}

	private void initDefaults() {
	}
	
	@Override
	protected void onDestroy() {
		// registerTimer is created in initViews during onCreate, so it already exists when the
		// activity is destroyed.
		registerTimer.cancel();
		try
		{
			// Kept in its own try so that a failed unregister still lets super.onDestroy run.
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		super.onDestroy();
	}
	
	//取短信中最后一个四位的数字串
	public String extractYear(String inputString){
		String str = "";
		Pattern p = Pattern.compile("[0-9\\.]+");
		Matcher m = p.matcher(inputString);
		// Each find returns the next run of digits and dots, and the last run exactly four
		// characters long wins: "code 1234, valid 10 min" gives "1234", a text with no such run
		// gives "", and "12.5" also qualifies because dots count.
		while (m.find()) 
		{
			if(m.group().length() == 4)
			{
				str = m.group();//获取匹配的整个结果
			}
		}
		return str;
	}
}
