/*
 * Personal assistant menu screen; initViews wires the back button, the notepad row and the
 * group-send row to listeners that each receive this activity.
 */
package com.example.yjzh.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class PersonalAssistantActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_assistant_activity);
        initViews();
    }

    /**
     * Must run after setContentView so these ids resolve in the assistant layout.
     */
    private void initViews() {
        ImageView leftButton = (ImageView) findViewById(R.id.left_bnt);
        leftButton.setOnClickListener(new PersonalAssistantFinishListener(this));
        RelativeLayout notePadLayout = (RelativeLayout) findViewById(R.id.personal_assistant_notepad_relativeLayout);
        notePadLayout.setOnClickListener(new PersonalAssistantChatOpener(this));
        RelativeLayout groupSendLayout = (RelativeLayout) findViewById(R.id.personal_assistant_group_send_relativeLayout);
        groupSendLayout.setOnClickListener(new PersonalAssistantGroupOpener(this));
    }
}
