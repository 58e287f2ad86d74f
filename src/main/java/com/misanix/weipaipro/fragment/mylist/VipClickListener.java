/*
 * Starts VipCenterActivity with the same two extras the settings button sends: the fragment's
 * userId and its current userBean, both read when the row is tapped.
 */
package com.misanix.weipaipro.fragment.mylist;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.activity.VipCenterActivity;
import com.misanix.weipaipro.util.ActivityUtil;

/**
 * The VIP row opens the VIP centre.
 */
public class VipClickListener implements View.OnClickListener {
	private final MyListFragment fragment;

	public VipClickListener(MyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putString("user_id", fragment.userId);
		data.putSerializable("user_base_bean", fragment.userBean);
		ActivityUtil.startActivity(fragment.getActivity(), VipCenterActivity.class, data);
	}
}
