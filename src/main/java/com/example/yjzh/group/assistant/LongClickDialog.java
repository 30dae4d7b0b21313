/*
 * Dialog shown on long press that offers a delete action. It runs the given callback when the user
 * confirms.
 */
package com.example.yjzh.group.assistant;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.taihe.school.im.R;

public class LongClickDialog extends Dialog {
    private TextView deleteView;
    /**
     * Package-visible so DeleteClickListener can run it. It may be null.
     */
    ActionCallback callback;

    public LongClickDialog(Context context, ActionCallback callback) {
        super(context, R.style.GenderDialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_assistant_long_click_dialog);
        // Views are looked up only after setContentView, since findViewById finds nothing before
        // the layout is set.
        bindViews();
    }

    private void bindViews() {
        deleteView = (TextView) findViewById(R.id.long_click_delete);
        deleteView.setOnClickListener(new DeleteClickListener(this));
    }
}
