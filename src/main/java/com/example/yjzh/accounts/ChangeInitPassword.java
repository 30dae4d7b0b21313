/*
 * Screen opened after a login with the initial password; it asks for a new password twice and
 * hands it to ChangePasswordTask on a background thread once both entries match. It closes at once
 * when started without a "loginName" extra.
 */
package com.example.yjzh.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class ChangeInitPassword extends BaseActivity {

	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	String loginName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_init_password_activity);
		Intent startIntent = getIntent();
		loginName = startIntent.getStringExtra("loginName");
		// Covers both a missing extra (null) and an empty string; returning after finish keeps
		// initViews from running.
		if(TextUtils.isEmpty(loginName))
		{
			finish();
			return;
		}
		initViews();
	}
	
	private void initViews()
	{
		ImageView leftButton = (ImageView)findViewById(R.id.left_bnt);
		leftButton.setOnClickListener(new CancelClickListener(ChangeInitPassword.this));
		
		newPasswordEdit = (EditText)findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password);
	}
	
	public void onbntZCxx(View v){
		// Both values are trimmed, so whitespace-only input counts as empty and surrounding spaces
		// are not part of the password passed on.
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		// Checks run in order and only the first failure is shown: empty new password, empty
		// confirmation, then a mismatch.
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
			try
			{
				ChangePasswordTask imThread = new ChangePasswordTask(ChangeInitPassword.this,newPassword);
				new Thread(imThread).start();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
