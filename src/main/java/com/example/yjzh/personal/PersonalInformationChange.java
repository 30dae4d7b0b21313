/*
 * Single-field edit screen. The caller passes the text to edit and the screen title as the content
 * and title extras. The field is prefilled with content and the cursor is put at its end, while a
 * NicknameWatcher follows edits. The confirm view, edit field and content are package-visible so
 * the save and watcher listeners can reach them.
 */
package com.example.yjzh.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class PersonalInformationChange extends BaseActivity {

    private ImageView leftButton;
    private TextView titleView;
    TextView confirmView;
    EditText editText;
    String content;
    private String title;
    private TextWatcher textWatcher = new NicknameWatcher(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_change);
        content = getIntent().getStringExtra("content");
        // Missing extras become empty strings so setText and setSelection(content.length()) never
        // see null.
        if (content == null) {
            content = "";
        }
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard tied to the edit field before the window goes away; any error is
        // only printed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initViews() {
        leftButton = (ImageView) findViewById(R.id.left_bnt);
        leftButton.setOnClickListener(new InfoChangeFinishListener(this));
        titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText(title);
        confirmView = (TextView) findViewById(R.id.personal_info_change_confirm_textview);
        confirmView.setOnClickListener(new InfoChangeSaveListener(this));
        editText = (EditText) findViewById(R.id.personal_info_change_edittext);
        // The watcher is added before setText, so it also sees the prefilled content.
        editText.addTextChangedListener(textWatcher);
        editText.setText(content);
        // Places the cursor after the prefilled text, for example at index 5 for a five-character
        // value.
        editText.setSelection(content.length());
    }
}
