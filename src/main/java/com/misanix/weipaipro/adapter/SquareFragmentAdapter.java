/*
 * Pages two fragments under fixed titles for the square screen, handing out fragments from the
 * list given to the constructor.
 */
package com.misanix.weipaipro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场页面的Fragment分页适配器
 */
public class SquareFragmentAdapter extends FragmentPagerAdapter implements
		ItemTypeProvider {

	private List fragments = new ArrayList();

	protected static final String[] titles = new String[] { "热门广场", "最新" };

	public SquareFragmentAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getItemType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// The page count comes from the two titles, not the list size, so the list must hold at
		// least two fragments or getItem throws.
		return titles.length;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position % titles.length];
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// For this View-taking overload, the position itself is returned as the page object.
		return position;
	}

}
