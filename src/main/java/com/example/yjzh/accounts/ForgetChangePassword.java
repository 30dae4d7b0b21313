/*
 * Final step of password recovery: takes the phone number passed in by ForgetPassword, asks for a
 * new password twice, and sends it through ResetPasswordTask on a background thread while a
 * full-screen loading overlay is shown. Progress messages and back navigation go through the
 * handler and listener objects created along with the activity.
 */
package com.example.yjzh.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class ForgetChangePassword extends BaseActivity {

	ImageView leftButton;
	RelativeLayout loadingLayout;
	
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	String phone;

	//消息处理
	Handler handler=new ResetProgressHandler(this);
	//返回处理
	View.OnClickListener backClickListener = new ResetCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_change_password_layout);

		leftButton = (ImageView)findViewById(R.id.btn_left);
		leftButton.setOnClickListener(backClickListener);

		loadingLayout = (RelativeLayout)findViewById(R.id.RelativeLayoutJiazai);
		// The overlay starts hidden and becomes visible only when a submit passes validation;
		// tapping it runs ResetHideProgressListener.
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setOnClickListener(new ResetHideProgressListener(this));

		newPasswordEdit = (EditText)findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password);
		Intent startIntent = getIntent();
		// Set from the "phone" extra that ForgetPassword.openChangePassword puts on the intent.
		phone = startIntent.getStringExtra("phone");
	}

	public void onbntZCxx(View v){
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		// Only the first failing check is shown and nothing is sent: empty new password, empty
		// confirmation, then a mismatch, all on trimmed text.
		if(TextUtils.isEmpty(newPassword))
		{
			showToastOnActivity("新密码不能为空");
		}
		else if(TextUtils.isEmpty(confirmPassword))
		{
			showToastOnActivity("确认密码不能为空");
		}
		else if(!newPassword.equals(confirmPassword))
		{
			showToastOnActivity("新密码和确认密码不一致");
		}
		else
		{
			// The overlay is shown before the thread starts, so it covers the form while the
			// request runs.
			loadingLayout.setVisibility(View.VISIBLE);
			ResetPasswordTask resetPasswordThread = new ResetPasswordTask(this,newPassword);
			Thread submitThread = new Thread(resetPasswordThread);
			submitThread.start();
		}
	}
}
