/*
 * Keeps its own copy of the page fragments and ties itself to one ViewPager. setFragments copies
 * the list, attaches the adapter on the first call and only notifies on later calls. getItemId and
 * getItemPosition tell the pager apart fragments that were replaced from fragments that stayed.
 */
package com.misanix.weipaipro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments for a ViewPager; setFragments replaces them and attaches the adapter to the
 * pager.
 */
public class XsFragmentPageAdapter extends FragmentPagerAdapter {
	private final ViewPager mViewPager;
	private final List<Fragment> mFragments = new ArrayList<Fragment>();

	public XsFragmentPageAdapter(FragmentManager fm, ViewPager viewPager) {
		super(fm);
		mViewPager = viewPager;
	}

	public void setFragments(List<Fragment> fragments) {
		mFragments.clear();
		if (fragments != null) {
			mFragments.addAll(fragments);
		}
		// The first call attaches the adapter; later calls notify, which makes the pager ask
		// getItemPosition about every page it holds.
		if (mViewPager.getAdapter() != this) {
			mViewPager.setAdapter(this);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public long getItemId(int position) {
		// The identity hash gives each fragment its own id, so a new fragment at a reused position
		// is not taken for the one FragmentPagerAdapter already holds under that position's id.
		return System.identityHashCode(mFragments.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		int index = mFragments.indexOf(object);
		// A fragment no longer in the list answers POSITION_NONE, so the pager drops its page on
		// the next notify.
		return index >= 0 ? index : POSITION_NONE;
	}
}
