/*
 * Dialog offering delete, forward and approval entries for one list item. The layout and listeners
 * are set up in onCreate, so the three TextViews exist only once the dialog has been created by
 * show. Each entry's listener calls the matching callback method, then dismisses the dialog.
 */
package com.example.yjzh.work.duty;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.taihe.school.im.R;

public class LongClickDialog extends Dialog {
    private TextView approvalView, forwardView, deleteView;
    private Context context;
    /**
     * Package-private so the three click listeners can read it; when null, their taps are ignored.
     */
    LongClickCallback callback;

    public LongClickDialog(Context context, LongClickCallback callback) {
        super(context, R.style.GenderDialog);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duty_main_receive_list_dialog);
        initViews();
    }

    private void initViews() {
        deleteView = (TextView) findViewById(R.id.long_click_delete);
        deleteView.setOnClickListener(new DeleteClickListener(this));
        forwardView = (TextView) findViewById(R.id.long_click_forward);
        forwardView.setOnClickListener(new ForwardClickListener(this));
        approvalView = (TextView) findViewById(R.id.long_click_approval);
        approvalView.setOnClickListener(new ApprovalClickListener(this));
    }
}
