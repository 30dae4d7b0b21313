/*
 * Keeps the guide pager's three dot indicators in step with the selected page. The ViewPager calls
 * onPageSelected with the new page index. The listener then sets the matching indicator on the
 * activity to the page_now drawable and its neighbouring dots to page.
 */
package com.example.yjzh.load;

import android.support.v4.view.ViewPager;

import com.taihe.school.im.R;

/**
 * 引导页翻页时更新小圆点指示
 * 
 */
public class YinDaoPageChangeListener implements ViewPager.OnPageChangeListener {

	final YinDaoActivity activity;

	public YinDaoPageChangeListener(YinDaoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 3张导航界面指示
	 */
	@Override
	public void onPageSelected(int location) {

		// Only neighbours are reset: selecting page 0 resets dot 1 but leaves dot 2 as it was.
		// Indexes outside 0 to 2 match no case and change no dot.
		switch (location) {
		case 0:
			activity.indicator0.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page_now));
			activity.indicator1.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page));
			break;
		case 1:
			activity.indicator1.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page_now));
			activity.indicator0.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page));
			activity.indicator2.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page));
			break;
		case 2:
			activity.indicator2.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page_now));
			activity.indicator1.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.page));
			break;

		}

	}

	/**
	 * Scroll progress and scroll-state changes are not used; only the settled page selection
	 * updates the dots.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
