/*
 * Loads one ranking list page by page and shows it in a pull-to-refresh list. rankType picks the
 * request, 0 for popularity and anything else for rich, and dateType picks the period. nextCursor
 * carries paging state between requests, with an empty value meaning the first page. initView
 * reads both settings from the arguments and runs initPage, which ends by sending the first
 * request with a RankRequestCallback.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.RankListAdapter;
import com.misanix.weipaipro.bean.RankUserBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜列表页面
 */
public class RankListFragment2 extends MisaNixBaseFragment {
	private static String ARG_TYPE_KEY = "type";

	private static String ARG_DATE_TYPE_KEY = "date_type";

	private int rankType = 0;
	private int pageIndex = 0;
	private List rankList = new ArrayList();

	XsListView rankListView;
	private RankListAdapter rankAdapter;

	/**
	 * Empty means start from the first page; parseRankList stores the server's next_cursor here
	 * and requestRankList sends it back.
	 */
	String nextCursor = "";

	/**
	 * Decides in parseRankList between replacing and appending rows; reloadWithDateType sets it to
	 * true.
	 */
	boolean isRefreshing;

	String dateType = "day";

	public RankListFragment2() {
	}

	/**
	 * Also writes the type into the arguments, so a copy recreated through the public no-argument
	 * constructor gets it back in initView.
	 */
	RankListFragment2(int rankType) {
		this.rankType = rankType;
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE_KEY, rankType);
		setArguments(args);

	}

	/**
	 * Replaces the arguments the constructor set with a bundle holding both the type and the
	 * numeric date type.
	 */
	public static RankListFragment2 newInstance(int type, int dateType) {
		RankListFragment2 rankFragment = new RankListFragment2(type);
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE_KEY, type);
		args.putInt(ARG_DATE_TYPE_KEY, dateType);
		rankFragment.setArguments(args);

		return rankFragment;
	}

	@Override
	protected void setPageTitle() {
	}

	/**
	 * Replaces the list when isRefreshing is set, otherwise appends the parsed page. An empty or
	 * missing ranking array clears the list and shows a toast in either case. next_cursor is read
	 * whatever the state, and when it is missing or empty no further pages load. A parse exception
	 * stops loading and leaves the empty view as it was.
	 */
	public void parseRankList(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int state = json.optInt("state");
			json.optString("reason");
			Log.i("tuhao", json.toString());
			if (state == 1) {
				JSONArray jsonArray = json.optJSONArray("ranking");
				if (jsonArray != null && jsonArray.length() > 0) {
					int len = jsonArray.length();
					// This local list shadows the field of the same name; the field stays the list
					// handed to the adapter in bindListView.
					List<RankUserBean> rankList = new ArrayList<RankUserBean>();
					for (int i = 0; i < len; ++i) {
						rankList.add(RankUserBean.createFromJSON(jsonArray
								.getJSONObject(i)));
					}
					if (isRefreshing) {
						rankAdapter.setData(rankList);
					} else {
						rankAdapter.appendData(rankList);
					}

				} else {
					ToastUtil.show(activity, "暂无数据");
					ArrayList<RankUserBean> rankList = new ArrayList<RankUserBean>();
					rankAdapter.setData(rankList);
				}
			}
			nextCursor = json.optString("next_cursor");
			rankListView.stopLoading();
			if (TextUtils.isEmpty(nextCursor)) {
				rankListView.setNoMore();
			}
			if (isRefreshing) {
			}
			if (emptyView != null) {
				emptyView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rankListView.stopLoading();
		}

	}

	@Override
	protected void initView() {
		setLayout(R.layout.fragment_ranklist);

		Bundle args = getArguments();
		if (args != null) {
			// A missing type argument keeps the constructor's value; a missing date type reads as
			// 0 and keeps "day".
			rankType = args.getInt(ARG_TYPE_KEY, rankType);
			// The date type argument counts as in RankFragment2: 1 is the week, 2 the month, else the day.
			switch (args.getInt(ARG_DATE_TYPE_KEY)) {
			case 1:
				dateType = "week";
				break;
			case 2:
				dateType = "month";
				break;
			default:
				break;
			}
		}

		initPage();
	}

	/**
	 * Restarts from the first page. Clearing the cursor and setting isRefreshing makes the next
	 * parse replace the list, and pull loading is enabled again after setNoMore may have turned it
	 * off.
	 */
	public void reloadWithDateType(String dateType) {
		nextCursor = "";
		isRefreshing = true;
		rankListView.setPullLoadEnable(true);
		this.dateType = dateType;
		requestRankList();
	}

	@Override
	protected void onLazyLoad() {

	}

	/**
	 * initAdapter must precede bindListView, which hands rankAdapter to the list, and
	 * bindListeners needs both the list view and the adapter.
	 */
	protected void initPage() {
		showEmptyState();
		initAdapter();
		bindListView();
		bindListeners();
		requestRankList();
	}

	protected void showEmptyState() {
		titleBar.setVisibility(View.GONE);
		emptyView.setEmptyType(1);
		emptyView.setVisibility(View.VISIBLE);
	}

	protected void initAdapter() {
		rankAdapter = new RankListAdapter(activity);
	}

	protected void bindListView() {
		rankListView = (XsListView) rootView.findViewById(R.id.showRoomLv);
		rankListView.initRefresh();
		rankListView.setPullLoadEnable(true);
		rankListView.setScrollable(true);
		rankListView.setEmptyView(emptyView);
		rankAdapter.setData(rankList);
		rankListView.setAdapter(rankAdapter);
	}

	protected void bindListeners() {
		emptyView.setOnClickListener(new RankEmptyClickListener(this));
		rankListView.setOnScrollListener(new RankScrollListener(this));
		rankListView.setXListViewListener(new RankRefreshListener(this));
		rankAdapter.setItemClickCallback(new RankItemClickCallback(this));
	}

	/**
	 * Uses the current dateType and nextCursor, so calling it without a reset fetches the next
	 * page.
	 */
	public void requestRankList() {
		RequestManager.ApiRequest req;
		if (rankType == 0) {
			req = RequestFactory.getPopularityRank(dateType, nextCursor);
		} else {
			req = RequestFactory.getRichRank(dateType, nextCursor);
		}
		RequestManager.get(activity).request(req,
				new RankRequestCallback(this), 503);
	}

}
