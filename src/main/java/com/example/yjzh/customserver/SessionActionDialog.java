/*
 * Long-press menu for one session with delete and top options. Both click handlers forward to
 * SessionActionListener and close the dialog. The top label shows 取消置顶聊天 when the session is
 * already top and 置顶聊天 otherwise.
 */
package com.example.yjzh.customserver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.taihe.school.im.R;

public class SessionActionDialog extends Dialog {
    private TextView deleteView;
    SessionActionListener listener;
    ChatSession session;
    private TextView topView;

    public SessionActionDialog(Context context, SessionActionListener listener, ChatSession session) {
        super(context, R.style.GenderDialog);
        this.listener = listener;
        this.session = session;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.long_click_dialog);
        initViews();
    }

    private void initViews() {
        this.deleteView = (TextView) findViewById(R.id.long_click_delete);
        this.deleteView.setOnClickListener(new SessionDeleteClickListener(this));
        this.topView = (TextView) findViewById(R.id.long_click_top);
        // The label is chosen once in onCreate, so it reflects isTop as it was when the dialog was
        // first shown.
        if (session.isTop()) {
            this.topView.setText("取消置顶聊天");
        } else {
            this.topView.setText("置顶聊天");
        }
        this.topView.setOnClickListener(new SessionTopClickListener(this));
    }
}
