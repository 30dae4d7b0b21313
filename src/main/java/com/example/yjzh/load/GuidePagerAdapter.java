/*
 * Pager adapter over a fixed list of page views.
 */
package com.example.yjzh.load;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 引导图页面适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

	private ArrayList pages;
	private ArrayList titles;

	public GuidePagerAdapter(ArrayList pages, ArrayList titles) {
		this.pages = pages;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		// The returned key is the view, which isViewFromObject compares by identity.
		return pages.get(position);
	}

}
