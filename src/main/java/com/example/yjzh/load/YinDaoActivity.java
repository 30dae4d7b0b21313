/*
 * Guide screen that puts three inflated pages into a ViewPager through GuidePagerAdapter. The
 * first two pages show cached intro images 0 and 1, read from AdConfig.imagePaths, which
 * ConfigHandler filled. The third page's start button shows image 2 and leads on through
 * GuideLoginListener. A separate skip button uses SkipToLoginListener. The page indicators are
 * package-visible for YinDaoPageChangeListener.
 */
package com.example.yjzh.load;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.util.ArrayList;

/**
 * 
 * 引导页面 3张图片，最后一张点击事件。
 *
 */
public class YinDaoActivity extends BaseActivity {

	/**
	 * 负责展示的页面容器
	 */
	private ViewPager viewPager;

	/**
	 * 三幅图片；进入按钮
	 */
	private ImageView image1, image2;
	private ImageButton startButton;

	/**
	 * 一共三张 下面的状态指示变量
	 */
	ImageView indicator0, indicator1, indicator2;

	/**
	 * 负责创建 视图和资源图片 页面内容
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature runs first because window features must be requested before content
		// is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_main);

		// 页面对象获得
		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		// The listener receives the activity, which exposes indicator0 to indicator2 at package
		// level.
		viewPager.setOnPageChangeListener(new YinDaoPageChangeListener(this));

		// 点点 初始化
		indicator0 = (ImageView) findViewById(R.id.page0);
		indicator1 = (ImageView) findViewById(R.id.page1);
		indicator2 = (ImageView) findViewById(R.id.page2);
		Button btnSkip = (Button) findViewById(R.id.load_skip_btn);
		btnSkip.setOnClickListener(new SkipToLoginListener(this));
		// 构建 适配器需要的 参数
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.load_main0, null);
		View view2 = mLi.inflate(R.layout.load_main1, null);
		View view3 = mLi.inflate(R.layout.load_main2, null);
		// 每个页面的view数据
		ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		// 每个页面的Title数据
		ArrayList<String> titles = new ArrayList<String>();

		// Titles pair with the views by index.
		titles.add("tab1");
		titles.add("tab2");
		titles.add("tab3");

		// 引导页面适配器
		GuidePagerAdapter myAdapter = new GuidePagerAdapter(views, titles);
		viewPager.setAdapter(myAdapter);

		// 获取三个页面中的图片控件，并绑定进入按钮。
		image1 = (ImageView) view1.findViewById(R.id.imageView1);
		image2 = (ImageView) view2.findViewById(R.id.imageView2);
		// Only the third page has the start button.
		startButton = (ImageButton) view3.findViewById(R.id.imgbnt1);

		startButton.setOnClickListener(new GuideLoginListener(this));

		// Paths are read by index 0 to 2. With fewer than three paths, get throws and the images
		// after that point stay unset. Catching Throwable also covers decode errors such as
		// running out of memory.
		try {
			// 为三个页面分别赋上缓存的图片
			image1.setImageBitmap(BitmapFactory.decodeFile(ImageUtils
					.getCachePath((String) AdConfig.imagePaths.get(0))));

			image2.setImageBitmap(BitmapFactory.decodeFile(ImageUtils
					.getCachePath((String) AdConfig.imagePaths.get(1))));

			startButton.setImageBitmap(BitmapFactory.decodeFile(ImageUtils
					.getCachePath((String) AdConfig.imagePaths.get(2))));
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

}
