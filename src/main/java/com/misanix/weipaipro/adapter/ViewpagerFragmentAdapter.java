/*
 * Pages fragments from a caller-supplied list under caller-supplied titles, with title i labelling
 * fragment i.
 */
package com.misanix.weipaipro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerFragmentAdapter extends FragmentPagerAdapter implements
		ItemTypeProvider {

	private List fragments = new ArrayList();

	private String[] titles;

	public ViewpagerFragmentAdapter(FragmentManager fm, String[] titles,
			List fragments) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getItemType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// The titles array sets the page count, so fragments needs at least titles.length entries.
		return titles.length;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps any non-negative position inside the titles; for example, position 5
		// with 3 titles gives titles[2].
		return titles[position % titles.length];
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return position;
	}

}
