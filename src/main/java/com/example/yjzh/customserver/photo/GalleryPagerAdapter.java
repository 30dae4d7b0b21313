/*
 * Pager adapter that serves the gallery's prebuilt PhotoViews as pages, adding each one to the
 * pager and removing it by index.
 */
package com.example.yjzh.customserver.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;

import java.util.ArrayList;

	class GalleryPagerAdapter extends PagerAdapter {
		final GalleryActivity activity;
		/**
		 * Fixed at construction, so views added to the list later are not counted.
		 */
		private int count;
		private ArrayList photoViews;

		public GalleryPagerAdapter(GalleryActivity galleryActivity, ArrayList photoViews) {
			activity = galleryActivity;
			this.photoViews = photoViews;
			this.count = photoViews == null ? 0 : photoViews.size();
		}

		@Override
		public int getCount() {
			return this.count;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Uses the View-based overloads, which PagerAdapter's ViewGroup versions call by default.
		 * position % count maps any position onto the list; for example, position 3 with one view
		 * gives index 0.
		 */
		public void destroyItem(View view, int position, Object object) {
			((ViewPagerFixed) view).removeView((View) this.photoViews.get(position % this.count));
		}

		public void finishUpdate(View view) {
		}

		public Object instantiateItem(View view, int position) {
			// A failure in addView is ignored, and the view is still returned as the page key.
			try {
				((ViewPagerFixed) view).addView((View) this.photoViews.get(position % this.count), 0);
			} catch (Exception e) {
			}

			return this.photoViews.get(position % this.count);
		}

		/**
		 * Each page's key is its view itself, so an identity check is enough.
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
