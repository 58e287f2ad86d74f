/*
 * Starts SetListActivity with the fragment's userId under "user_id" and its userBean under
 * "user_base_bean". Both are read at click time, so a profile replaced by UserRequestCallback is
 * the one passed.
 */
package com.misanix.weipaipro.fragment.mylist;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.activity.SetListActivity;
import com.misanix.weipaipro.util.ActivityUtil;

/**
 * The title bar's settings button opens the settings list.
 */
public class MoreButtonClickListener implements View.OnClickListener {
	private final MyListFragment fragment;

	public MoreButtonClickListener(MyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putString("user_id", fragment.userId);
		data.putSerializable("user_base_bean", fragment.userBean);
		ActivityUtil.startActivity(fragment.getActivity(), SetListActivity.class, data);
	}
}
