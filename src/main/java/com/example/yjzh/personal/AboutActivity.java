/*
 * About screen. onCreate inflates the layout and attaches click listeners to the back button and
 * to the rows for checking updates, about us and the user manual. Each listener receives this
 * activity.
 */
package com.example.yjzh.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class AboutActivity extends BaseActivity {


    private RelativeLayout updateLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout introduceLayout;

    /**
     * Views are looked up only after setContentView; before it, findViewById would return null and
     * setting the listeners would throw.
     */
    protected void onCreate(Bundle savedInstanceState) {
        //执行父对象的创建生成
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        //返回按钮
        ImageView imageView = (ImageView) findViewById(R.id.left_bnt);
        imageView.setOnClickListener(new AboutFinishClickListener(this));
        //检测更新
        updateLayout = (RelativeLayout) findViewById(R.id.personal_main_update_relativeLayout);
        updateLayout.setOnClickListener(new CheckUpdateClickListener(this));
        // 关于我们
        aboutLayout = (RelativeLayout) findViewById(R.id.personal_main_about_relativeLayout);
        aboutLayout.setOnClickListener(new AboutUsOpener(this));
        //使用说明
        introduceLayout= (RelativeLayout) findViewById(R.id.personal_main_introduce_relativeLayout);
        introduceLayout.setOnClickListener(new UserManualOpener(this));

    }

}
