/*
 * Shows the action menu for a long-pressed chat message, hiding the actions that do not fit its
 * type, sender or send state. Each action's click listener receives this dialog and reads
 * listener, context and message from it. The forwarding listeners for order play, cloud disk and
 * collection call listener and dismiss only when listener is non-null.
 */
package com.example.yjzh.customserver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yjzh.util.SpeakerphoneUtils;
import com.taihe.school.im.R;

public class LongClickDialog extends Dialog {

	Context context;
	MessageActionListener listener;
	/**
	 * Must be non-null by the time the dialog is created, because initViews dereferences it for
	 * every rule.
	 */
	CustomServiceMessage message = null;

	private TextView orderPlayView;
	private TextView cloudDiskView;
	private TextView collectionView;
	private TextView headphoneView;
	private TextView forwardView;
	private TextView copyView;
	private TextView backView;
	private TextView deleteView;

	public LongClickDialog(Context context, MessageActionListener listener, CustomServiceMessage msg) {
		super(context, R.style.GenderDialog);
		this.context = context;
		this.listener = listener;
		this.message = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_long_click_dialog);
		initViews();
	}

	private void initViews() {
		orderPlayView = (TextView) this.findViewById(R.id.long_click_order_play);
		// 语音顺序播放
		orderPlayView.setOnClickListener(new PlayOrderClickListener(this));
		// Type 3, which the session list previews as voice, is the only type that gets order play
		// and the headphone row.
		if (message.getMessageType() != 3)
			orderPlayView.setVisibility(View.GONE);

		cloudDiskView = (TextView) this.findViewById(R.id.long_click_cloud_disk);
		cloudDiskView.setOnClickListener(new CloudDiskClickListener(this));
		// Cloud disk shows only for types 2 and 4. For the current user's own message it also
		// needs send state 3. So an own type 4 message in state 1 hides it, and a received type 4
		// message shows it.
		if (message.getMessageType() != 4 && message.getMessageType() != 2 )
			cloudDiskView.setVisibility(View.GONE);
		else if (message.isSentByMe() && message.getSendState() != 3)
			cloudDiskView.setVisibility(View.GONE);

		collectionView = (TextView) this.findViewById(R.id.long_click_collection);
		collectionView.setOnClickListener(new CollectionClickListener(this));
		// Own messages whose send state is not 3 cannot be collected. Received messages always
		// can.
		if (message.getSendState() != 3&&message.isSentByMe())
			collectionView.setVisibility(View.GONE);

		// The loaded state picks the label and is handed to HeadphoneClickListener, which applies
		// its negation.
		boolean isHeadphone=SpeakerphoneUtils.loadSpeakerphoneState(context);
		headphoneView = (TextView) this.findViewById(R.id.long_click_headphone);
		headphoneView.setOnClickListener(new HeadphoneClickListener(this,isHeadphone));
		if (message.getMessageType() == 3){
			headphoneView.setVisibility(View.VISIBLE);
			if(isHeadphone)
				headphoneView.setText("听筒模式");
			else
				headphoneView.setText("扬声器模式");
		}
		else
			headphoneView.setVisibility(View.GONE);

		// This code never hides forward or delete.
		forwardView = (TextView) this.findViewById(R.id.long_click_forward);
		forwardView.setOnClickListener(new ForwardClickListener(this));

		copyView = (TextView) this.findViewById(R.id.long_click_copy);
		copyView.setOnClickListener(new CopyClickListener(this));
		if (message.getMessageType() ==  1)
            copyView.setVisibility(View.VISIBLE);
		else
			copyView.setVisibility(View.GONE);

		backView = (TextView) this.findViewById(R.id.long_click_back);
		backView.setOnClickListener(new BackClickListener(this));
		// Back shows only for the current user's own message in send state 3, the same state that
		// allows cloud disk and collection for own messages.
		if (message.isSentByMe()&&message.getSendState()==3)
			backView.setVisibility(View.VISIBLE);
		else
			backView.setVisibility(View.GONE);

		deleteView = (TextView) this.findViewById(R.id.long_click_delete);
		deleteView.setOnClickListener(new DeleteClickListener(this));
	}
}
