/*
 * Clears the fragment's isRefreshing flag on both success and failure. On failure, it also stops
 * the list view's loading when the view exists.
 */
package com.misanix.weipaipro.fragment;

import com.misanix.weipaipro.service.RequestManager;

/**
 * A ranking page for RankListFragment2; a failure stops the list's loading.
 */
public class RankRequestCallback implements RequestManager.Callback {
	private final RankListFragment2 fragment;

	public RankRequestCallback(RankListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.parseRankList(response);
		// The flag is reset only after parsing, so parseRankList still sees it as the request left
		// it.
		fragment.isRefreshing = false;
	}

	@Override
	public void onFailure(RequestManager.RequestInfo error) {
		fragment.isRefreshing = false;
		if (fragment.rankListView != null) {
			fragment.rankListView.stopLoading();
		}
	}
}
