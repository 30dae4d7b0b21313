/*
 * Shows a two-choice dialog after a shared message list has been forwarded. onCreate inflates the
 * layout and attaches BackClickListener to the back text and LeaveClickListener to the leave text.
 * Each listener dismisses the dialog and then passes the choice on to the callback's onStay or
 * onLeave.
 */
package com.example.yjzh.customserver.forward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.taihe.school.im.R;

public class ForwardBackDialog extends Dialog {
	private Context context;
	private TextView backText;
	private TextView leaveText;
	/**
	 * Package-visible so the two click listeners can read it; when it is null, a click only
	 * dismisses the dialog.
	 */
	ForwardDialogCallback callback;
	
	public ForwardBackDialog(Context context,ForwardDialogCallback callback){
		super(context,R.style.GenderDialog);
		this.context=context;
		this.callback=callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_back_dialog);
		initViews();
	}
	
	private void initViews(){
		backText=(TextView)findViewById(R.id.forwward_back_text);
		backText.setOnClickListener(new BackClickListener(this));
		leaveText=(TextView)findViewById(R.id.forwward_leave_text);
		leaveText.setOnClickListener(new LeaveClickListener(this));
	}

}
