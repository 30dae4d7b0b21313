/*
 * Pages a list of prebuilt views in a ViewPager, one view per page. The View-based instantiateItem
 * adds the page view at child index 0 and returns the view itself as the page key, and the
 * matching destroyItem removes it again. The ViewGroup overloads pass to PagerAdapter, whose
 * defaults call these View versions. The other overrides only delegate to the superclass.
 */
package com.example.yjzh.customserver.face;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 
 * @ClassName: FacePagerAdapter
 * @Description: 表情列表的分页Adapter
 * 
 */
public class FacePagerAdapter extends PagerAdapter {

	/**
	 * Page views in page order; a null list gives zero pages.
	 */
	private List views;

	/**
	 * 构造函数
	 */
	public FacePagerAdapter(List views) {
		this.views = views;
	}

	/**
	 * 获取page项数
	 */
	public int getCount() {
		if (views != null) {
			return views.size();
		}

		return 0;
	}

	/**
	 * 销毁当前view
	 */
	public void destroyItem(View contianer, int position, Object object) {
		((ViewPager) contianer).removeView((View) views.get(position));
	}

	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		super.destroyItem(arg0, arg1, arg2);
	}

	public void startUpdate(View arg0) {
		super.startUpdate(arg0);
	}

	public void startUpdate(ViewGroup arg0) {
		super.startUpdate(arg0);
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * 
	 * 初始化页面内容
	 */
	public Object instantiateItem(View contianer, int position) {
		((ViewPager) contianer).addView((View) views.get(position), 0);
		// The container must be a ViewPager or the cast throws; the returned view is the key that
		// isViewFromObject matches.
		return views.get(position);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	public Parcelable saveState() {
		return super.saveState();
	}

	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	public void finishUpdate(View arg0) {
		super.finishUpdate(arg0);
	}

	public void finishUpdate(ViewGroup arg0) {
		super.finishUpdate(arg0);
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return arg0 == arg1;
	}
}
