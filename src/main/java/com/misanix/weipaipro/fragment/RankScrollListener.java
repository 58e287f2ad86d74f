/*
 * Pauses the global Universal Image Loader during a fling and resumes it in any other scroll
 * state. It returns early when the loader has not been initialised.
 */
package com.misanix.weipaipro.fragment;

import android.widget.AbsListView;

/**
 * Pauses image loading while the ranking list is flung.
 */
public class RankScrollListener implements AbsListView.OnScrollListener {
	private final RankListFragment2 fragment;

	public RankScrollListener(RankListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			return;
		}
		if (scrollState == SCROLL_STATE_FLING) {
			loader.pause();
		} else {
			// Idle and touch scrolling both resume the loader, so images start loading again as
			// soon as the fling ends.
			loader.resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
