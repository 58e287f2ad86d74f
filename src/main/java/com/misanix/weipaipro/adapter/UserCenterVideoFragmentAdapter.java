package com.misanix.weipaipro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages (fragments) of a user's video lists.
 */
public class UserCenterVideoFragmentAdapter extends FragmentPagerAdapter {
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
}
