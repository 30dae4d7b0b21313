/*
 * Screen for sending feedback: the user picks one of three rating images, may type text, and
 * commits. submit checks the inputs, sets submitting, shows the loading layout and starts
 * SubmitFeedbackTask on a new thread. That task reads evaluationType, rating and the input text
 * and reports through showResult. showResult moves to the UI thread, where FeedbackResultTask
 * clears submitting, hides the loading layout and either finishes the activity or shows an error
 * toast. Fields those helper classes read are package-visible for that reason.
 */
package com.example.yjzh.feedback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class FeedbackActivity  extends BaseActivity
        implements View.OnClickListener {
    private static final String[] tabTitles = {" 软件反馈", " 线路反馈"};
    TextView titleView;
    ImageView leftButton;
    RelativeLayout loadingLayout;
    /**
     * Sent as the "type" form field; it starts at 0 and nothing in this class changes it.
     */
    int evaluationType = 0;
    private String emptyText = "";
    private String placeholderText = "";
    private ImageView unsatisfiedView;
    private ImageView normalView;
    private ImageView satisfiedView;
    EditText evaluationInput;
    private Button commitButton;
    /**
     * -1 means no choice yet; clicks set 2, 1 or 0 for the unsatisfied, normal and satisfied
     * images.
     */
    int rating = -1;
    /**
     * Set by submit and cleared by FeedbackResultTask, both on the UI thread.
     */
    boolean submitting = false;
    private TextView versionView;
    private TextWatcher textWatcher = new FeedbackTextWatcher(this);
    private Bitmap cachedBitmap = null;
    Handler uiHandler = new FeedbackHandler(this);
    View.OnClickListener backClickListener = new FinishClickListener(this);
    private String versionName;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.want_say_layout);
        // If the intent lacks this extra, the value is null and the version label shows "null".
        this.versionName = getIntent().getStringExtra("versionName");
        this.titleView = ((TextView) findViewById(R.id.tv_title));
        this.leftButton = ((ImageView) findViewById(R.id.btn_left));
        this.leftButton.setOnClickListener(this.backClickListener);
        this.loadingLayout = ((RelativeLayout) findViewById(R.id.RelativeLayoutJiazai));
        // Hidden until a submit starts; tapping it hides it again without stopping the request.
        this.loadingLayout.setVisibility(View.INVISIBLE);
        this.loadingLayout.setOnClickListener(new HideLoadingClickListener(this));
        initViews();
        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setTitle() {
        this.titleView.setText("意见反馈");
    }

    private void initViews() {
        this.unsatisfiedView = ((ImageView) findViewById(R.id.unsatisfied_image));
        this.normalView = ((ImageView) findViewById(R.id.normal_image));
        this.satisfiedView = ((ImageView) findViewById(R.id.satisfied_image));
        this.evaluationInput = ((EditText) findViewById(R.id.want_say_evaluation));
        this.commitButton = ((Button) findViewById(R.id.want_say_commit));
        this.unsatisfiedView.setOnClickListener(this);
        this.normalView.setOnClickListener(this);
        this.satisfiedView.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
        this.evaluationInput.addTextChangedListener(this.textWatcher);
        this.versionView = ((TextView) findViewById(R.id.version_name));
        this.versionView.setText("版本号:" + this.versionName);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // Each rating click marks its own image as selected and resets the other two, so only
            // one looks selected.
            case R.id.unsatisfied_image:
                this.unsatisfiedView.setBackgroundResource(R.drawable.unsatisfied_selected_image);
                this.normalView.setBackgroundResource(R.drawable.normal_image);
                this.satisfiedView.setBackgroundResource(R.drawable.satisfied_image);
                this.rating = 2;
                break;
            case R.id.normal_image:
                this.unsatisfiedView.setBackgroundResource(R.drawable.unsatisfied_image);
                this.normalView.setBackgroundResource(R.drawable.normal_selected_image);
                this.satisfiedView.setBackgroundResource(R.drawable.satisfied_image);
                this.rating = 1;
                break;
            case R.id.satisfied_image:
                this.unsatisfiedView.setBackgroundResource(R.drawable.unsatisfied_image);
                this.normalView.setBackgroundResource(R.drawable.normal_image);
                this.satisfiedView.setBackgroundResource(R.drawable.satisfied_selected_image);
                this.rating = 0;
                break;
            case R.id.want_say_commit:
                submit();
                break;
        }
    }

    private void submit() {
        try {
            // The checks run in order: a rating is required, and text is required only for the
            // unsatisfied rating (2).
            if (this.rating == -1) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, "请选择喜欢度", 0).show();
            } else if ((this.rating == 2) && (TextUtils.isEmpty(this.evaluationInput.getText().toString()))) {
                Toast.makeText(this, "请填写内容", 0).show();
            } else if (!submitting) {
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.submitting = true;
                // The network call runs off the UI thread; the task reads the form fields from
                // that thread.
                new Thread(new SubmitFeedbackTask(this)).start();
            }
        } catch (Exception e) {
            // A failure here goes through the same empty-result path, so the UI resets and shows
            // the network error toast.
            showResult("");
            e.printStackTrace();
        }
    }

    /**
     * Can be called from any thread, because the UI work is posted with runOnUiThread.
     */
    final void showResult(String paramString) {
        runOnUiThread(new FeedbackResultTask(this, paramString));
    }

    @Override
    protected void onDestroy() {
        recycleBitmap();
        super.onDestroy();
    }

    /**
     * Does nothing when no bitmap is held or it is already recycled.
     */
    private void recycleBitmap() {
        if ((this.cachedBitmap != null) && (!this.cachedBitmap.isRecycled())) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }
}
