package com.misanix.weipaipro.fragment;

import android.view.View;

/**
 * A tap on the rank page's title moves to the next period (day, week, month, then day again).
 */
public class RankTitleClickListener implements View.OnClickListener {
	private final RankFragment2 fragment;

	public RankTitleClickListener(RankFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.rankPeriod = (fragment.rankPeriod + 1) % 3;
		fragment.applyRankPeriod();
	}
}
