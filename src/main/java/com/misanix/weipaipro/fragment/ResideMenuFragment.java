/*
 * Inflates the reside menu layout and hides the shared title bar; its other setup hooks are empty.
 */
package com.misanix.weipaipro.fragment;

import android.view.View;

import com.misanix.weipaipro.R;

public class ResideMenuFragment extends MisaNixBaseFragment {
	@Override
	protected void settingInfo() {

	}

	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_reside_menu_layout);
		init();
	}

	@Override
	protected void initCustomData() {

	}

	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE); // 隐藏标题栏
	}

	protected void initData() {

	}

	protected void findViewByIds() {
	}

	protected void setListeners() {

	}
}
