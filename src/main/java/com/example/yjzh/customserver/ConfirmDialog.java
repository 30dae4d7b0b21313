/*
 * Modal password prompt whose submit button passes the typed text to PasswordSubmitListener, which
 * checks it on a worker thread and reports through ChatLoadListener. Because that check runs off
 * the UI thread, toasts and dismissal are posted through the dialog's Handler rather than done
 * directly. The cancel button only closes the dialog and the clear icon only empties the field.
 */
package com.example.yjzh.customserver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taihe.school.im.R;

public class ConfirmDialog extends Dialog {
	Context context;
	EditText passwordInput;
	private ImageView clearButton;
	ChatLoadListener listener;
	/**
	 * new Handler() binds to the Looper of the thread that builds the dialog, so posted toasts and
	 * dismissals run there; the dialog must be built on the UI thread.
	 */
	public Handler handler = new Handler();

	public ConfirmDialog(Context context, ChatLoadListener listener) {
		super(context, R.style.LoginCompanyDialog);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_message_confirm_password_dialog);
		Button submitButton = (Button) this.findViewById(R.id.dialog_left_btn);
		submitButton.setOnClickListener(new PasswordSubmitListener(this));
		Button cancelButton = (Button) this
				.findViewById(R.id.dialog_right_btn);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// Null until onCreate runs, so the submit and clear listeners only work once the dialog
		// has been shown.
		passwordInput = (EditText) findViewById(R.id.dialog_content);

		clearButton = (ImageView) findViewById(R.id.dialog_clear);
		clearButton.setOnClickListener(new ClearTextClickListener(this));
	}

	final void dismissDelayed() {
		try {
			handler.post(new DismissRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showMessageDelayed(final String message) {
		try {
			handler.post(new ToastRunnable(this,message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
