package com.misanix.weipaipro.fragment;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Pull-refresh reloads the ranking from its first page; pull-load asks for the next page.
 */
public class RankRefreshListener implements XsListView.IXListViewListener {
	private final RankListFragment2 fragment;

	public RankRefreshListener(RankListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(XsListView view) {
		fragment.reloadWithDateType(fragment.dateType);
	}

	@Override
	public void onLoadMore(XsListView view) {
		fragment.isRefreshing = false;
		fragment.requestRankList();
	}
}
