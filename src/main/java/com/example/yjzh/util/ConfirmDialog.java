/*
 * A dialog that shows a text in an editable field, with a left button and an optional right
 * button. The constructor only stores the texts. onCreate reads the texts and the listeners when
 * it builds the views, so setRightClickListener must be called before the dialog is first shown
 * for the right button to appear.
 */
package com.example.yjzh.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taihe.school.im.R;

public class ConfirmDialog extends Dialog {
    private String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Shared fallback for the left button, which just dismisses this dialog.
     */
    private View.OnClickListener defaultDismissListener = new DismissClickListener(this);;

	public ConfirmDialog(Context context, String content, String leftBtnText, String rightBtnText) {
		super(context, R.style.CustomDialog);
		this.content = content;
		this.leftText = leftBtnText;
		this.rightText = rightBtnText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_layout);

        View btnLine = (View) findViewById(R.id.dialog_btn_line);
        // 对话框内容
        EditText contentEdit = (EditText) findViewById(R.id.dialog_content);
        contentEdit.setText(this.content);

        Button leftBtn = (Button) findViewById(R.id.dialog_left_btn);
        leftBtn.setText(this.leftText);
        // Without a left listener, the left button closes the dialog.
        if (this.leftClickListener != null) {
            leftBtn.setOnClickListener(this.leftClickListener);
        } else {
            leftBtn.setOnClickListener(this.defaultDismissListener);
        }

        Button rightBtn = (Button) findViewById(R.id.dialog_right_btn);
        // With no right listener, the right button and the divider line are hidden, leaving a
        // single button.
        if (this.rightClickListener != null) {
            btnLine.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this.rightClickListener);
            rightBtn.setText(this.rightText);
        } else {
            btnLine.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        }
	}

	public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }
}
