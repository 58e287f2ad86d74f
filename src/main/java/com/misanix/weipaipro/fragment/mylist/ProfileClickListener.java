/*
 * Starts NewUserCenterActivity with only the fragment's userId under "user_id", the same key the
 * ranking rows use to open a user's page.
 */
package com.misanix.weipaipro.fragment.mylist;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.activity.NewUserCenterActivity;
import com.misanix.weipaipro.util.ActivityUtil;

/**
 * The profile header opens the user's own page.
 */
public class ProfileClickListener implements View.OnClickListener {
	private final MyListFragment fragment;

	public ProfileClickListener(MyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putString("user_id", fragment.userId);
		ActivityUtil.startActivity(fragment.getActivity(), NewUserCenterActivity.class, data);
	}
}
