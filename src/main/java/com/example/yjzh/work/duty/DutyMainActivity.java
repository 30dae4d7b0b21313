/*
 * Entry screen of the duty module. It loads its layout and attaches three click listeners, each
 * given this activity, to image views in that layout.
 */
package com.example.yjzh.work.duty;

import android.os.Bundle;
import android.widget.ImageView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class DutyMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.duty_main_activity);
		// Listeners are attached after setContentView, because findViewById searches the inflated
		// layout and would return null before it.
		initClickListeners();
		
	}
	
	private void initClickListeners(){
		
		ImageView backImageView = (ImageView) findViewById(R.id.left_bnt);
		backImageView.setOnClickListener(new DutyMainActivityFinishListener(this));
		
		ImageView sendListImageView = (ImageView) findViewById(R.id.duty_main_send);
		sendListImageView.setOnClickListener(new DutyMainStartSendListClickListener(this));
		
		ImageView receiveListImageView = (ImageView) findViewById(R.id.duty_main_receive);
		receiveListImageView.setOnClickListener(new OpenReceiveListListener(this));
	}
}
