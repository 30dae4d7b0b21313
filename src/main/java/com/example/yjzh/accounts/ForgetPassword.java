/*
 * First step of password recovery: collects a phone number, prefilled from the device's own line
 * number when one is available, and a numeric verification code, then checks the code on a
 * background thread through VerifyCodeTask. SendCodeClickListener on the code label handles code
 * requests alongside a 60-second countdown timer that onDestroy cancels. openChangePassword moves
 * on to ForgetChangePassword, and a RESULT_OK coming back closes this screen as well.
 */
package com.example.yjzh.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class ForgetPassword extends BaseActivity {

	ImageView leftButton;
	//计时器
	ForgetCountdownTimer countDownTimer;
	TextView identifyingCodeText;
	
	EditText identifyingCodeEdit;
	EditText phoneEdit;

	RelativeLayout loadingLayout;
	boolean isLoading = false;

	String defaultPrefix = "1";

	Handler handler=new ForgetProgressHandler(this);
	View.OnClickListener backClickListener = new ForgetCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);

		leftButton = (ImageView)findViewById(R.id.btn_left);
		leftButton.setOnClickListener(backClickListener);

		loadingLayout = (RelativeLayout)findViewById(R.id.RelativeLayoutJiazai);
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setOnClickListener(new ForgetHideProgressListener(this));
		initViews();
		// 拿取本机手机号//
		String phone = "";
		// Reading the line number can throw, for example without the phone-state permission, or
		// return null; either way the field ends up empty.
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			phone = tm.getLine1Number();
			if (phone != null && phone.startsWith("+")) {
				// A leading "+" drops the first three characters, the plus and the two digits
				// after it, so "+8612345" becomes "12345".
				phone = phone.substring(3);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (TextUtils.isEmpty(phone)) {
			phone = "";
		}

		phoneEdit = (EditText)findViewById(R.id.phone);
		phoneEdit.setText(phone);
		phoneEdit.setSelection(phone.length());
	}

	private void initViews()
	{
		// 60000 ms in total with a tick every 1000 ms, which gives 60 one-second ticks.
		countDownTimer = new ForgetCountdownTimer(this, 60000, 1000);
		identifyingCodeEdit = (EditText)findViewById(R.id.identifying_code_edittext);
		identifyingCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		identifyingCodeText = (TextView) findViewById(R.id.identifying_code_text);
		identifyingCodeText.setOnClickListener(new SendCodeClickListener(this));
	}
	/**
	 * Blocks a second verification while one is pending; it is reset only on the two early
	 * failures below, so once a thread starts it stays set and further taps do nothing.
	 */
	boolean isSubmitting = false;
    public void onbntZCxx(View v) {
    	// The phone check comes before the guard, so an empty number is reported even while a
    	// submit is pending.
    	if(phoneEdit.getText().toString().equals(""))
    	{
    		showToastOnActivity("手机号不能为空");    		
    	}
    	else if (isSubmitting == false) {
			isSubmitting = true;
			if(identifyingCodeEdit.getText().toString().equals(""))
			{
				showToastOnActivity("验证码为空");
				isSubmitting = false;
			}
			else
			{
				loadingLayout.setVisibility(View.VISIBLE);
				try {
					VerifyCodeTask imThread = new VerifyCodeTask(this);
					new Thread(imThread).start();
				} catch (Exception ex) {
					ex.printStackTrace();
					isSubmitting = false;
					loadingLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
    }
    
    public void openChangePassword(String phone)
    {
    	try
    	{
    		Intent intent = new Intent();
        	intent.setClass(this, ForgetChangePassword.class);
        	intent.putExtra("phone", phone);
        	startActivityForResult(intent, 1);
    	}
    	catch(Exception ex)
    	{
    		ex.getMessage();
    	}
    }
    
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {   
        super.onActivityResult(requestCode, resultCode, data);    
        // Any RESULT_OK closes this screen, whatever the request code was.
        switch (resultCode) {
        case RESULT_OK: 
        	finish();//找回密码成功后关闭activity
            break;    
        }
    }
}
