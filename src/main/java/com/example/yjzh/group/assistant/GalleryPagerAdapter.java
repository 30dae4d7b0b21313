/*
 * Supplies a fixed list of page views to a ViewPagerFixed. Each page object is the view itself,
 * and positions wrap around the list with a modulo.
 */
package com.example.yjzh.group.assistant;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;

import java.util.ArrayList;

class GalleryPagerAdapter extends PagerAdapter {
	final GalleryActivity activity;
	/**
	 * Set once in the constructor, so views added to the list later are never paged.
	 */
	private int count; 
	private ArrayList pages;

	public GalleryPagerAdapter(GalleryActivity activity, ArrayList pages){
		this.activity = activity;
		this.pages = pages;
		this.count = null == pages ? 0 : pages.size(); 
	}

	@Override
	public int getCount(){
		return count;
	}

	@Override
	public int getItemPosition(Object object){
		// POSITION_NONE makes the pager drop and recreate every page whenever the adapter is
		// notified of a change.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View contain, int position, Object object){
		((ViewPagerFixed) contain).removeView((View) pages.get(position % count));
	}

	@Override
	public void finishUpdate(View view){
	}

	@Override
	public Object instantiateItem(View contain, int position){
		// Any exception from addView is dropped, and the page object is still returned to the
		// pager.
		try{
			((ViewPagerFixed) contain).addView((View) pages.get(position % count), 0);
		}catch (Exception ex) {
		}
		return pages.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object){
		return view == object;
	}
}
