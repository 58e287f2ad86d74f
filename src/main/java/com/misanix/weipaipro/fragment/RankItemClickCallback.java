/*
 * Opens NewUserCenterActivity for the tapped row's user, passing the row's uid through
 * ActivityNavigator.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;

import com.misanix.weipaipro.activity.NewUserCenterActivity;
import com.misanix.weipaipro.adapter.RankListAdapter;
import com.misanix.weipaipro.bean.RankUserBean;
import com.misanix.weipaipro.util.ActivityNavigator;

/**
 * A tapped ranking row opens that user's page.
 */
public class RankItemClickCallback implements RankListAdapter.ItemClickCallback {
	private final RankListFragment2 fragment;

	public RankItemClickCallback(RankListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(RankUserBean user, int position) {
		Bundle args = new Bundle();
		// This is the same "user_id" key that the mylist listeners pass to NewUserCenterActivity.
		args.putString("user_id", user.getUid());
		ActivityNavigator.navigate(fragment.getActivity(), NewUserCenterActivity.class, args);
	}
}
