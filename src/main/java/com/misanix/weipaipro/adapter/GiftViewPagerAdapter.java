/*
 * Each page is a view from the given list. It is added to the pager when the pager asks for it and
 * removed when the pager drops it.
 */
package com.misanix.weipaipro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views (gift or watermark grids).
 */
public class GiftViewPagerAdapter extends PagerAdapter {
	private final List<View> mViews;

	public GiftViewPagerAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// Skips a view that already has a parent, because adding a view that has a parent throws.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
