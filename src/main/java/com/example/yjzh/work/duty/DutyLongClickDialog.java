/*
 * Dialog shown on a long press. It inflates a layout holding a delete view and wires that view to
 * DutyMainSendListDeleteTask's sibling listener, which calls the stored callback's onConfirm and
 * then dismisses the dialog.
 */
package com.example.yjzh.work.duty;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.taihe.school.im.R;

public class DutyLongClickDialog extends Dialog
{

    /**
     * Package-visible so the delete listener can read it. If it is null, tapping delete does
     * nothing and the dialog stays open.
     */
    DutyActionCallback callback;
    private Context context;
    private TextView deleteView;

    public DutyLongClickDialog(Context context1, DutyActionCallback dutyactioncallback)
    {
        super(context1, R.style.GenderDialog);
        context = context1;
        callback = dutyactioncallback;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.duty_main_send_list_dialog);
        // The views exist only after setContentView, so initViews has to run after it.
        initViews();
    }

    private void initViews()
    {
        deleteView = (TextView)findViewById(R.id.long_click_delete);
        deleteView.setOnClickListener(new DutyLongClickDialogDeleteListener(this));
    }
}
