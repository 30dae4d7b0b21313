/*
 * Long-press menu for one collection message, offering delete, forward and copy. Each entry's
 * click handler reads listener, message and context from this dialog, so those fields are
 * package-visible. The GenderDialog style is applied through the super constructor.
 */
package com.example.yjzh.personal.collection;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.taihe.school.im.R;

public class LongClickDialog extends Dialog {

    MessageActionListener listener;
    CustomServiceMessage message;

    private TextView deleteView;
    private TextView forwardView;
    private TextView copyView;
    Context context;

    /**
     * The listener may be null; the delete and copy handlers then do nothing.
     */
    public LongClickDialog(Context context, MessageActionListener listener, CustomServiceMessage message) {
        super(context, R.style.GenderDialog);
        this.context = context;
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.collection_long_click_dialog);
        // The views exist only after setContentView, so binding must follow it.
        bindViews();
    }

    private void bindViews() {
        this.deleteView = (TextView) this.findViewById(R.id.long_click_delete);
        this.deleteView.setOnClickListener(new DeleteClickListener(this));

        this.forwardView = (TextView) this.findViewById(R.id.long_click_forward);
        this.forwardView.setOnClickListener(new ForwardClickListener(this));

        this.copyView = (TextView) this.findViewById(R.id.long_click_copy);
        this.copyView.setOnClickListener(new CopyClickListener(this));

        // Copy is offered only for type 1, whose name bind shows as text and onCopy puts on the
        // clipboard.
        if (message.getMessageType() == 1) {
            copyView.setVisibility(View.VISIBLE);
        } else {
            copyView.setVisibility(View.GONE);
        }
    }
}
