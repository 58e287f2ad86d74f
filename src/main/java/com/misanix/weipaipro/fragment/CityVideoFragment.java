/*
 * Shows a paged list of nearby videos fetched from the server with a cursor. init loads the user
 * id, wires the list and its refresh and load-more listener, then requests the first page. Each
 * response, whether cached or fresh, goes to initSubscribeResult, which appends items, stores the
 * next cursor and stops the loading indicators. Refresh and getDataFromServer clear the adapter
 * and reset the cursor before requesting, because an empty cursor means the first page. Tapping an
 * item opens the video screen for that video.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.adapter.CityVideoGridViewAdapter;
import com.misanix.weipaipro.bean.CityVideoBean;
import com.misanix.weipaipro.bean.CityVideoListBean;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsListView;

import org.json.JSONObject;

public class CityVideoFragment extends MisaNixBaseFragment {

	private XsListView mContentLv;
	private CityVideoGridViewAdapter mCityVideoGridViewAdapter;

	private String mUserId;
	/**
	 * Cursor sent with each request. It is empty for the first page, and an empty cursor after a
	 * response turns load-more off.
	 */
	private String mRemoteNextPageCursor = "";
	private int mPage = 0;
	/**
	 * Time of the last handled response, shown on the list as the last refresh time; it is 0 until
	 * a response arrives.
	 */
	private long mCacheTime = 0;

	@Override
	protected void settingInfo() {
		mFragmentName = EventUtil.HOME.HOME_MINE_SUBSCRIBE;
	}

	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_square_layout);
		init();
	}

	@Override
	protected void initCustomData() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The order matters: initData creates the adapter that findViewByIds attaches, and both the
	 * listeners and the request use the list view found there.
	 */
	protected void init() {
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		getSameCityListRequest();
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}

	protected void initData() {
		mUserId = mSharePreUtil.getValue("misanix_userid", "");
		mCityVideoGridViewAdapter = new CityVideoGridViewAdapter(mContext);
	}

	protected void findViewByIds() {
		mContentLv = (XsListView) contentLayout.findViewById(R.id.contentLv);
		// 分隔线
		mContentLv.setDivider(null);

		// 允许下拉刷新
		mContentLv.setPullRefreshEnable(true);
		// 允许上拉获取更多
		mContentLv.setPullLoadEnable(true);
		// 允许滚动
		mContentLv.setScrollable(true);
		mContentLv.setCacheTime(mCacheTime);
		mContentLv.setAdapter(mCityVideoGridViewAdapter);
	}

	protected void setListeners() {
		// 下拉刷新
		mContentLv.setXListViewListener(new XsListView.IXListViewListener() {
			@Override
			public void onRefresh(XsListView view) {
				// The cursor and items are cleared first so the refreshed first page replaces the
				// list instead of being appended to it.
				mRemoteNextPageCursor = "";
				mCityVideoGridViewAdapter.cleanData();
				getSameCityListRequest();
			}

			@Override
			public void onLoadMore(XsListView view) {
				getSameCityListRequest();
			}
		});

		mCityVideoGridViewAdapter
				.setOnItemClickListener(new CityVideoGridViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(CityVideoBean bean) {
						MobclickAgent.onEvent(mContext,
								EventUtil.HOME.HOME_RECORD_OPEN_VIDEO);
						Bundle bundle = new Bundle();
						bundle.putBoolean("hide_more_button", true);
						bundle.putBoolean("isInfo", true);
						// The video id is passed under the key "blog_id", which the video screen
						// reads.
						bundle.putSerializable("blog_id", bean.getVideoId());
						PageRedirectUtil.redirectTo(mContext,
								MisanixVideoActivity.class, bundle);
					}
				});
	}

	private void getSameCityListRequest() {
		// Nothing is requested while no user id is stored.
		if (!TextUtils.isEmpty(mUserId)) {
			RequestService.Request request = RequestBuilderUtil
					.getSameCityListReq(mRemoteNextPageCursor);
			RequestService.getInstance(getActivity()).requestData(request,
					new RequestService.XsCallBackListener() {

						// Cached and fresh content are handled the same way, and each call appends
						// its items to the adapter.
						@Override
						public void onCacheLoaded(String content) {
							initSubscribeResult(content);
						}

						@Override
						public void onSuccess(String content) {
							initSubscribeResult(content);
						}

						@Override
						public void onFailure(Throwable error, String errMsg) {
							ToastUtil.showToast(mContext, errMsg);
							mContentLv.stopLoadMore();
							mContentLv.stopRefresh();
						}
					}, 503);
		}
	}

	// 初始化同城视频列表
	protected void initSubscribeResult(String content) {
		// The time is taken before parsing, so the shown refresh time moves even when the state is
		// not 1 or parsing fails.
		mCacheTime = System.currentTimeMillis();
		mContentLv.setSuccRefreshTime(mCacheTime);
		try {
			JSONObject jsonObject = new JSONObject(content);
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");

			// Only state 1 appends items and advances the cursor. Otherwise the old cursor stays,
			// and if that was the empty first-page cursor, load-more is turned off below.
			if (state == 1) {
				CityVideoListBean cityVideoListBean = CityVideoListBean
						.createFromJSON(jsonObject);
				if (cityVideoListBean != null
						&& cityVideoListBean.getNearByVideoList() != null) {
					mCityVideoGridViewAdapter.addMoreData(cityVideoListBean
							.getNearByVideoList());
				}
				if (cityVideoListBean != null) {
					mRemoteNextPageCursor = cityVideoListBean.getNext_cursor();
				}
			}
			mContentLv.stopLoadMore();
			mContentLv.stopRefresh();
			// A null next cursor also counts as empty here, so the last page leaves no load-more
			// footer.
			if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
				mContentLv.disallowPullLoadView();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mContentLv.stopLoadMore();
			mContentLv.stopRefresh();
		}
	}

	/**
	 * Acts only when logged in. It switches to the given user, clears the list and cursor, and
	 * asks for the first page. The adapter check covers calls made before initData has created it.
	 */
	public void getDataFromServer(String userId) {
		boolean isLogined = LoginService.getInstance(mContext).isLogined();
		if (isLogined) {
			mUserId = userId;
			if (mCityVideoGridViewAdapter != null) {
				mCityVideoGridViewAdapter.cleanData();
			}
			mRemoteNextPageCursor = "";
			getSameCityListRequest();
		}
	}
}
