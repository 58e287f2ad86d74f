package com.misanix.weipaipro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages (fragments) of a user's video lists.
 */
public class UserCenterVideoFragmentAdapter extends FragmentPagerAdapter {
	/** The tabs' words, in the order UserCenterActivity adds the lists: by time, by heat. */
	protected static final String[] titles = new String[] { "时间", "热度" };
	private final List<Fragment> mFragments;

	public UserCenterVideoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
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
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
