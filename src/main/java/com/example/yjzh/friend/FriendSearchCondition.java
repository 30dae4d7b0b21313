/*
 * Screen for choosing search filters: gender, age range and school. loadIntentParams restores the
 * previous choices from the intent once the views exist. The static schoolNames array is filled by
 * FriendSearchList.buildSchoolNames. Picker and confirm clicks are handled by listener classes
 * constructed with this activity.
 */
package com.example.yjzh.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class FriendSearchCondition extends BaseActivity {
    /**
     * Starts empty. Once FriendSearchList has built the list, it holds "不限" followed by the loaded
     * school names.
     */
    public static String[] schoolNames = new String[0];
    ImageView femaleImage;
    ImageView maleImage;
    ImageView anyGenderImage;
    TextView ageText;
    TextView schoolText;
    private ImageView confirmImage;
    /**
     * Indexed by agePosition; index 0 means no age limit.
     */
    final String[] ageOptions = {"不限", "18岁以下", "18-22岁", "23-26岁", "27-35岁", "35岁以上"};
    /**
     * -1 means any gender, 0 female and 1 male, as the branches in loadIntentParams show.
     */
    int gender = -1;
    int agePosition = 0;
    String schoolName = "";
    private View.OnClickListener ageClickListener = new AgePickerClickListener(this);
    private View.OnClickListener schoolClickListener = new SchoolNamePickerClickListener(this);
    private View.OnClickListener confirmClickListener = new SearchConfirmClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_search_condition_activity);
        initViews();
        // Must run after initViews, because it writes to the text views and clicks the gender
        // images.
        loadIntentParams();
    }

    private void loadIntentParams() {
        try {
            this.gender = getIntent().getIntExtra("gender", -1);
            this.agePosition = getIntent().getIntExtra("agePosition", 0);
            // getStringExtra gives null when the extra is missing, so both null and empty become
            // an empty string.
            this.schoolName = getIntent().getStringExtra("schoolName");
            if (TextUtils.isEmpty(this.schoolName)) {
                this.schoolName = "";
            }
            // An agePosition outside 0..5 throws here, and the catch then skips the gender
            // selection below.
            this.ageText.setText(this.ageOptions[this.agePosition]);
            this.schoolText.setText(this.schoolName);
            if (this.gender == 0) {
                // performClick runs the gender image's listener as if it were tapped, so the
                // restored choice goes through the same path as a user tap.
                this.femaleImage.performClick();
            } else if (this.gender == 1) {
                this.maleImage.performClick();
            } else {
                this.anyGenderImage.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.left_bnt)).setOnClickListener(new SearchCancelClickListener(this));
        this.femaleImage = (ImageView) findViewById(R.id.friend_search_condition_female_image);
        this.femaleImage.setOnClickListener(new GenderFemaleClickListener(this));
        this.maleImage = (ImageView) findViewById(R.id.friend_search_condition_male_image);
        this.maleImage.setOnClickListener(new GenderMaleClickListener(this));
        this.anyGenderImage = (ImageView) findViewById(R.id.friend_search_condition_nomale_image);
        this.anyGenderImage.setOnClickListener(new GenderAnyClickListener(this));
        this.ageText = (TextView) findViewById(R.id.friend_search_condition_age_textview);
        this.ageText.setOnClickListener(this.ageClickListener);
        this.schoolText = (TextView) findViewById(R.id.friend_search_condition_school_textview);
        this.schoolText.setOnClickListener(this.schoolClickListener);
        this.confirmImage = (ImageView) findViewById(R.id.friend_search_condition_confirm_image);
        this.confirmImage.setOnClickListener(this.confirmClickListener);
    }
}
