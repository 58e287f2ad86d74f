package com.misanix.weipaipro.fragment;

import android.view.View;

/**
 * A tap on the empty ranking page loads it again from the first page.
 */
public class RankEmptyClickListener implements View.OnClickListener {
	private final RankListFragment2 fragment;

	public RankEmptyClickListener(RankListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.emptyView.setEmptyType(1);
		fragment.reloadWithDateType(fragment.dateType);
	}
}
