/*
 * Long-press menu for one collection item with delete, forward and copy options. The options are
 * wired in onCreate after setContentView, because findViewById returns null before the layout is
 * set. Each option's listener gets the dialog itself and reaches the item actions and the message
 * through its fields.
 */
package com.example.yjzh.personal.clouddisk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.taihe.school.im.R;

public class LongClickDialog extends Dialog {

	Context context;

	CustomServiceMessage message;

	private TextView deleteView, forwardView, copyView;

	ItemActions listener;

	public LongClickDialog(Context context, ItemActions listener, CustomServiceMessage message) {
		super(context, R.style.GenderDialog);
		this.context = context;
		this.listener = listener;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_long_click_dialog);
		initViews();
	}

	private void initViews() {
		deleteView = (TextView) findViewById(R.id.long_click_delete);
		deleteView.setOnClickListener(new LongClickDeleteListener(this));
		forwardView = (TextView) findViewById(R.id.long_click_forward);
		forwardView.setOnClickListener(new ForwardClickListener(this));
		copyView = (TextView) findViewById(R.id.long_click_copy);
		copyView.setOnClickListener(new ConfirmClickListener(this));
		// Copy is offered only for type 1, the type the holder shows as text.
		if(message.getMessageType() == 1){
			copyView.setVisibility(View.VISIBLE);
		}else{
			copyView.setVisibility(View.GONE);
		}
	}
	
}
