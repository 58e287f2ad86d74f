/*
 * Sets up one ranking list page. It reads the type and date type that createChannelFragment put in
 * the arguments, sets up a pull-to-refresh list with the shared empty view, and shows that empty
 * view. The refresh and load-more callbacks are empty, and no data is loaded.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.widget.XsListView;

public class RankListFragment extends MisaNixBaseFragment {
	private XsListView showRoomLv;
	private static String TYPE = "type";
	private static String DATE_TYPE = "date_type";
	private String type = ""; // 榜单类型
	private String dateType = ""; // 日期类型

	@Override
	protected void settingInfo() {

	}

	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_ranklist);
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
		mEmptyView.setEmptyType(1); // 空数据视图
		mEmptyView.setVisibility(View.VISIBLE);
	}

	protected void initData() {
		// Without arguments both values are ""; with arguments that lack a key, getString gives
		// null.
		type = getArguments() != null ? getArguments().getString(TYPE) : "";
		dateType = getArguments() != null ? getArguments().getString(DATE_TYPE) : "";
	}

	protected void findViewByIds() {
		showRoomLv = (XsListView) contentLayout.findViewById(R.id.showRoomLv);
		showRoomLv.setPullRefreshEnable(true);
		// Only pull-to-refresh is offered; the load-more footer stays off.
		showRoomLv.setPullLoadEnable(false);
		showRoomLv.setScrollable(true);
		showRoomLv.setEmptyView(mEmptyView);
	}

	protected void setListeners() {
		// 下拉刷新
		showRoomLv.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView view) {
			}

			@Override
			public void onLoadMore(XsListView view) {

			}
		});

		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the empty view just shows the same empty state again, without loading
				// anything.
				mEmptyView.setEmptyType(1);
				mEmptyView.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * The values are kept in the arguments Bundle so they are still there when the fragment is
	 * recreated.
	 */
	public static RankListFragment createChannelFragment(String type,
			String dateType) {
		RankListFragment f = new RankListFragment();
		Bundle args = new Bundle();
		args.putString(TYPE, type);
		args.putString(DATE_TYPE, dateType);
		f.setArguments(args);
		return f;
	}
}
