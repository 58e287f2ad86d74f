/*
 * Runs a search screen that finds users and videos by keyword and keeps a local history of past
 * queries. On start it reads the viewer id, builds the history provider and adapters, and wires
 * the query box. It then fetches recommended users for the idle panel. A search stores the trimmed
 * key, shows a blocking progress dialog and sends a user request and a video request back to back.
 * Whichever response arrives first inflates the result layout once. Each response then sets its
 * own empty flag, and both flags together choose between the results and the history panel.
 */
package com.misanix.weipaipro.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.BaseUserGridAdapter;
import com.misanix.weipaipro.adapter.SearchHistoryGridViewAdapter;
import com.misanix.weipaipro.adapter.SearchUserAdapter;
import com.misanix.weipaipro.adapter.SearchVideoViewAdapter;
import com.misanix.weipaipro.adapter.TopUserAdapter;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.bean.SearchUserbean;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.bean.VideoListBean;
import com.misanix.weipaipro.db.SearchProvider;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.QueryBox;
import com.misanix.weipaipro.widget.SearchView;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends MisaNixBaseActivity {

	private GridView mGvHotRecommend;
	private BaseUserGridAdapter mBaseUserGridAdapter;
	private TextView mLookAllHotRecommend;
	private TopUserAdapter mTopUserAdapter;
	private LinearLayout mLsvUserHistoryMarkLl;
	private ListView mLsvUserHistoryMark;
	private SearchHistoryGridViewAdapter mSearchHistoryGridViewAdapter;
	private ImageView mNoResultIv;
	private RelativeLayout mLookAllHistoryMarkRl;
	private TextView mLookAllHistoryMark;
	private ListView mResultUserLv;
	private XsListView mResultVideoLv;
	private FrameLayout fl_video_result;
	private SearchView mSearchView;
	private Button mRightBt;
	private LinearLayout mTitleSearchLl;
	private SearchUserAdapter mSearchUserAdapter;
	private SearchUserAdapter mMoreSearchUserAdapter;
	private View mView;
	private View mHistoryMarkView;
	/**
	 * True once the result ViewStub has been inflated. A ViewStub removes itself from its parent
	 * on inflate, so a second inflate would fail. Later responses therefore only toggle
	 * visibility.
	 */
	private boolean mFlag = false;
	/**
	 * Cursor sent with the user search. It is empty for the first page and holds the server's
	 * next_cursor after each successful user response.
	 */
	private String mRemoteNextPageCursor = ""; // 人
	/**
	 * Video cursor. "0" or empty marks the first page, whose response replaces the list; any other
	 * value makes the next response append.
	 */
	private String mRemoteNextVideoPageCursor = "0";
	/**
	 * Last searched keyword, stored trimmed. search() skips a query equal to it, and the clear
	 * button resets it to "" so the same word can be searched again.
	 */
	private String mSearchKey;

	/**
	 * Holds the latest page of user results. Only its first three entries reach the adapter on a
	 * first-page response.
	 */
	private List<SearchUserbean> mSearchUserbeanList = new ArrayList<SearchUserbean>();
	private List<SearchUserbean> mMoreSearchUserbeanList = new ArrayList<SearchUserbean>();
	/**
	 * Viewer id from the launching intent. It is sent with follow requests and forwarded to the
	 * full user list screen.
	 */
	private String mUserId;

	private boolean mUserEmptyFlag; // 人空
	private boolean mVideoEmptyFlag;// 视频空

	/**
	 * Replaced by each video response's list, which is then either set on the adapter or appended
	 * to it.
	 */
	private List<VideoBean> mVideoBeanList = new ArrayList<VideoBean>();
	private SearchVideoViewAdapter mSquareGridViewAdapter;
	private List<FollowUserBean> mFollowUserBeanList = new ArrayList<FollowUserBean>();
	private ViewStub mSearchResultViewStub;
	private SearchProvider mProvider;
	private ViewStub mViewstubSearchHistoryMark;
	@Override
	protected void settingInfo() {
		titleName = "搜索界面";
		supportFullScreen = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		// The content layout must be set before init(), because findViewByIds looks every view up
		// in contentLayout.
		setXsContentView(R.layout.activity_search);
		init();
	}

	@Override
	protected void initCustomData() {
	}

	/**
	 * Order matters here. initData creates the provider and adapters that findViewByIds attaches
	 * and queries, and setListeners needs mSearchView already found. The recommended-user request
	 * runs last so its result lands in an adapter already attached to the grid.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
		getTopUserListRequest();
	}

	protected void findViewByIds() {
		mSearchView = (SearchView) contentLayout.findViewById(R.id.search_view);
		mRightBt = (Button) contentLayout.findViewById(R.id.search_bt);
		mTitleSearchLl = (LinearLayout) contentLayout.findViewById(R.id.searchLl);
		ImageView shadow_iv=(ImageView) contentLayout.findViewById(R.id.shadow_iv);
		View topV = contentLayout.findViewById(R.id.searchLl_view);

		// From KITKAT on, the spacer view is shown, the search bar moves down by title_padding and
		// the shadow sits at 64dp. Older versions hide the spacer, drop the margin and put the
		// shadow at 46dp, 18dp higher.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			topV.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleSearchLl.getLayoutParams();
			lp.topMargin = (int) getResources().getDimension(R.dimen.title_padding);
			mTitleSearchLl.setLayoutParams(lp);
			
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) shadow_iv.getLayoutParams();
			lp1.topMargin = DeviceUtil.dip2px(mContext, 64);
			shadow_iv.setLayoutParams(lp1);
			
		} else {
			topV.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleSearchLl.getLayoutParams();
			lp.topMargin = 0;
			mTitleSearchLl.setLayoutParams(lp);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) shadow_iv.getLayoutParams();
			lp1.topMargin = DeviceUtil.dip2px(mContext, 46);
			shadow_iv.setLayoutParams(lp1);
		}
		mNoResultIv = (ImageView) contentLayout.findViewById(R.id.no_result_iv);
		mViewstubSearchHistoryMark = (ViewStub) contentLayout.findViewById(R.id.viewstub_search_history_mark);
		// The history stub is inflated at once, so the idle panel exists from the start and
		// mHistoryMarkView is set for the rest of the screen's life.
		mHistoryMarkView = mViewstubSearchHistoryMark.inflate();
		mLsvUserHistoryMarkLl = (LinearLayout) mHistoryMarkView.findViewById(R.id.lsv_user_history_mark_ll);
		mGvHotRecommend = (GridView) mHistoryMarkView.findViewById(R.id.gv_hot_recommend);
		mLookAllHotRecommend = (TextView) mHistoryMarkView.findViewById(R.id.look_all_hot_recommend);
		mLookAllHotRecommend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the view's tag equals look_all, and passes an empty bundle.
				if (v.getTag().toString().equals("look_all")) {
					Bundle args = new Bundle();
					PageRedirectUtil.redirectTo(mContext, MoreTopUserActivity.class, args, false);
				}
			}
		});
		mGvHotRecommend.setAdapter(mBaseUserGridAdapter);
		mLsvUserHistoryMark = (ListView) mHistoryMarkView.findViewById(R.id.lsv_user_history_mark);

		mSearchResultViewStub = (ViewStub) contentLayout.findViewById(R.id.viewstub_search_result);

		mLookAllHistoryMarkRl = (RelativeLayout) contentLayout.findViewById(R.id.look_all_history_mark_rl);
		mLookAllHistoryMark = (TextView) contentLayout.findViewById(R.id.look_all_history_mark);
		// History footer rule: with no records it is hidden, with 1 to 6 records it offers
		// clearing, and with 7 or more it offers to show all. For example, 9 records give the 查看全部
		// label with tag look.
		if (mProvider.getQueryResultCount() > 0) {
			mLookAllHistoryMarkRl.setVisibility(View.VISIBLE);
			if (mProvider.getQueryResultCount() <= 6) {
				mLookAllHistoryMark.setText("清空搜索记录");
				mLookAllHistoryMark.setTag("clear");
			} else {
				mLookAllHistoryMark.setText("查看全部");
				mLookAllHistoryMark.setTag("look");
			}
		} else {
			mLookAllHistoryMarkRl.setVisibility(View.GONE);
		}

		mLookAllHistoryMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In look mode, a tap loads every record (the provider is queried with "") and
				// switches this view to clear mode. In clear mode, a tap wipes the provider and
				// the adapter and hides the footer row. With 9 records, the first tap shows all 9
				// rows and the second tap clears them.
				if (v.getTag().toString().equals("look")) {
					v.setTag("clear");
					((TextView) v).setText("清空搜索记录");
					mSearchHistoryGridViewAdapter.setList(mProvider.getQueryResult(""));

				} else {
					mProvider.clearContentProvider();
					mSearchHistoryGridViewAdapter.cleanData();
					mLookAllHistoryMarkRl.setVisibility(View.GONE);
				}

			}
		});
		mLsvUserHistoryMark.setAdapter(mSearchHistoryGridViewAdapter);
	}

	/**
	 * Wires the inflated result layout and does nothing while mView is null. Callers guard it with
	 * mFlag, so it runs once and the header and footer are added only once.
	 */
	protected void initSearchResultWidget() {

		if (mView != null) {
			// Adapters are created lazily here, which is why search() tests them for null before
			// clearing their data.
			if (mSearchUserAdapter == null) {
				mSearchUserAdapter = new SearchUserAdapter(mContext);
				mSearchUserAdapter.setmShowSubscribeBt(false);
			}

			mResultUserLv = (ListView) mView.findViewById(R.id.lsv_user_result);
			mResultUserLv.setVisibility(View.VISIBLE);
			View head_view = mContext.getLayoutInflater().inflate(R.layout.textview_layout, null);
			TextView head_tv = (TextView) head_view.findViewById(android.R.id.text1);
			head_tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					DeviceUtil.dip2px(mContext, 33)));
			head_tv.setText(R.string.search_user_title);
			head_tv.setBackgroundResource(R.drawable.layout_round_bg);
			head_tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The header and footer are added before setAdapter, which older Android versions
			// require. Passing false makes them non-selectable rows.
			mResultUserLv.addHeaderView(head_view, null, false);
			View footer_view = mContext.getLayoutInflater().inflate(R.layout.textview_layout, null);
			TextView footer_tv = (TextView) footer_view.findViewById(android.R.id.text1);
			footer_tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					DeviceUtil.dip2px(mContext, 33)));
			footer_tv.setText(R.string.look_all);
			footer_tv.setBackgroundResource(R.drawable.layout_round_bottom_gray_bg);
			footer_tv.setTextColor(mContext.getResources().getColor(R.color.color_search_look_all_history_mark));

			footer_tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			mResultUserLv.addFooterView(footer_view, null, false);
			// The adapter first gets the shared list. Response handlers later replace it with a
			// sublist of at most three users.
			mSearchUserAdapter.setList(mSearchUserbeanList);
			mResultUserLv.setAdapter(mSearchUserAdapter);
			mSearchUserAdapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {

				@Override
				public void onUserCenterClick(SearchUserbean user) {
					Bundle args = new Bundle();
					args.putString("user_id", user.getUserId());
					PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, args);
				}

				@Override
				public void onItemClick(SearchUserbean user) {
				}
			});
			// The footer opens the full user list for the current key instead of paging users
			// here, since users are requested only once per search.
			footer_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putString("user_id", mUserId);
					args.putString("search_key", mSearchKey);
					PageRedirectUtil.redirectTo(mContext, SearchMoreUserActivity.class, args, false);
				}
			});

			if (mSquareGridViewAdapter == null) {
				mSquareGridViewAdapter = new SearchVideoViewAdapter(mContext);
			}
			fl_video_result = (FrameLayout) mView.findViewById(R.id.fl_video_result);
			mResultVideoLv = (XsListView) mView.findViewById(R.id.lsv_video_result);

			fl_video_result.setVisibility(View.VISIBLE);
			mResultVideoLv.setDivider(null);
			// Only pull-up loading is used. Each load-more sends the current video cursor with the
			// current key.
			mResultVideoLv.setPullRefreshEnable(false);
			mResultVideoLv.setPullLoadEnable(true);
			mResultVideoLv.setScrollable(true);
			mResultVideoLv.setXListViewListener(new XsListView.IXListViewListener() {

				@Override
				public void onRefresh(XsListView listView) {
				}

				@Override
				public void onLoadMore(XsListView listView) {
					searchVideoListRequest(mSearchKey);
				}
			});
			mResultVideoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				}
			});
			mSquareGridViewAdapter.setList(mVideoBeanList);
			mResultVideoLv.setAdapter(mSquareGridViewAdapter);
			mSquareGridViewAdapter.setOnItemClickListener(new SearchVideoViewAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(VideoBean video) {
					MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_RECORD_OPEN_VIDEO);
					Bundle args = new Bundle();
					args.putBoolean("hide_more_button", true);
					args.putBoolean("isInfo", true);
					args.putSerializable("blog_id", video.getBlog_id());
					PageRedirectUtil.redirectTo(mContext, MisanixVideoActivity.class, args);
				}
			});
		}
	}

	protected void initTitle() {
	}

	protected void initData() {
		// getExtras() returns null when the intent carries no extras, so the launching screen must
		// pass a bundle.
		mUserId = getIntent().getExtras().getString("user_id");
		mProvider = new SearchProvider(mContext);
		mBaseUserGridAdapter = new BaseUserGridAdapter(mContext);
		mTopUserAdapter = new TopUserAdapter(mContext);
		mSearchHistoryGridViewAdapter = new SearchHistoryGridViewAdapter(mContext);

	}

	protected void setListeners() {

		// Toggles follow on a recommended user: follow state 1 sends delete, and any other state
		// sends add.
		mTopUserAdapter.setOnItemClickListener(new TopUserAdapter.OnItemClickListener() {

			@Override
			public void onUserCenterClick(FollowUserBean user) {
				Bundle args = new Bundle();
				args.putString("user_id", user.getUser_id());
				PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, args);
			}

			@Override
			public void onItemClick(FollowUserBean user) {
				String type = "";
				if (user.getFollow_state() == 1) {
					type = "delete";
				} else {
					type = "add";
				}
				followUserRequest(user, type);

			}
		});
		mBaseUserGridAdapter.setOnItemClickListener(new BaseUserGridAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(FollowUserBean user) {

				Bundle args = new Bundle();
				args.putString("user_id", user.getUser_id());
				PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, args);

			}
		});

		mSearchHistoryGridViewAdapter.setOnItemClickListener(new SearchHistoryGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(String keyword) {
				// Tapping a history entry puts it in the box and runs it as a search, which passes
				// it to addRecord again.
				mSearchView.setQuery(keyword);
				search(keyword);

			}
		});
		mSearchView.setSearchListener(new QueryBox.ISearchListener() {

			@Override
			public void onSearch(String query) {
				if (!TextUtils.isEmpty(query)) {
					search(query);
				} else {
					ToastUtil.showToast(mContext, R.string.search_input);
				}
			}
		});

		// On focus, the history list is filtered by the current text, the same way as while
		// typing.
		mSearchView.setSearchFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					segess(mSearchView.getQuery());
				}
			}
		});

		mSearchView.addQueryWatcher(new QueryBox.TextChangeWatcher() {

			@Override
			public void onTextChanged(String text) {
				// Non-empty text turns the right button into a search button with tag search and
				// filters the history. Empty text turns it back into a back button with tag
				// cancel, which the click handler below reads.
				if (!TextUtils.isEmpty(text) && text.length() > 0) {
					mSearchView.showClearIcon(true);
					mRightBt.setTag("search");
					mRightBt.setBackgroundResource(R.drawable.sel_type_press_bg);
					mRightBt.setText(Html.fromHtml("<font color=#ffffff>" + getString(R.string.search) + "</font>"));
					segess(text);
				} else {
					mSearchView.showClearIcon(false);
					mRightBt.setTag("cancel");
					mRightBt.setBackgroundResource(R.drawable.sel_type_bg);
					mRightBt.setText(Html.fromHtml("<font color=#ff06d8>" + getString(R.string.back) + "</font>"));
				}

			}
		});

		mSearchView.setClearOnclickListeners(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the screen to its idle state. History is shown, results and the no-result
				// image are hidden, and the key and both cursors return to first-page values so
				// the next search is not skipped as a repeat.
				mSearchView.setQuery("");
				mHistoryMarkView.setVisibility(View.VISIBLE);
				if (mNoResultIv != null) {
					mNoResultIv.setVisibility(View.GONE);
				}
				if (mView != null) {
					mView.setVisibility(View.GONE);
				}
				mSearchKey = "";
				mRemoteNextPageCursor = "";
				mRemoteNextVideoPageCursor = "0";

				List<String> datas = mProvider.getQueryResult("");
				mLookAllHistoryMarkRl.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
				// Shows at most six history rows. With 9 records the list gets entries 0 to 5 and
				// the footer switches to look mode.
				mSearchHistoryGridViewAdapter.setList(datas.size() > 6 ? datas.subList(0, 6) : datas);
				if (datas.size() > 6) {
					mLookAllHistoryMark.setText("查看全部");
					mLookAllHistoryMark.setTag("look");
				} else {
					mLookAllHistoryMark.setTag("clear");
					mLookAllHistoryMark.setText("清空搜索记录");
				}

			}
		});
		mRightBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag search runs the typed query, or shows a warning when it is empty. Any other
				// tag first restores the history panel, then closes the screen if that panel is
				// actually shown; isShown reports true only when the view and all its ancestors
				// are visible.
				if (v.getTag().toString().equals("search")) {
					String query = mSearchView.getQuery();
					if (TextUtils.isEmpty(query)) {
						ToastUtil.showToast(mContext, R.string.search_input);
						mSearchView.considerHideInput();
					} else {
						search(query);
					}
				} else {
					mHistoryMarkView.setVisibility(View.VISIBLE);
					if (mView != null) {
						mView.setVisibility(View.GONE);
					}
					if (mHistoryMarkView.isShown()) {
						finish();
					}
				}
			}
		});
	}

	/**
	 * Shows at most six of the records the provider returns for s; for example, ten matches show
	 * the first six.
	 */
	private void segess(String s) {

		List<String> datas = mProvider.getQueryResult(s);
		mSearchHistoryGridViewAdapter.setList(datas.size() > 6 ? datas.subList(0, 6) : datas);

	}

	/**
	 * Repeating the current key does nothing, so a duplicate tap sends no request. The comparison
	 * uses the raw text while the stored key is trimmed, so "cat " after "cat" still runs.
	 */
	private void search(String s) {
		if (!TextUtils.equals(mSearchKey, s)) {
			MobclickAgent.onEvent(mContext, EventUtil.SEARCH.SEARCH_VIDEO_OR_USER);
			mSearchKey = s.trim();
			// Both cursors return to first-page values, so the responses replace the lists instead
			// of appending to the previous key's results.
			mRemoteNextPageCursor = "";
			mRemoteNextVideoPageCursor = "0";
			if (mResultVideoLv != null) {
				mResultVideoLv.setPullLoadEnable(true);
			}
			mSearchView.considerHideInput();
			mProvider.addRecord(mSearchKey);
			mLsvUserHistoryMark.setVisibility(View.VISIBLE);
			mHistoryMarkView.setVisibility(View.GONE);

			// The footer label follows the same six-record threshold as at startup, now counting
			// the new record.
			if (mProvider.getQueryResultCount() > 6) {
				mLookAllHistoryMark.setText("查看全部");
				mLookAllHistoryMark.setTag("look");
			} else {
				mLookAllHistoryMark.setTag("clear");
				mLookAllHistoryMark.setText("清空搜索记录");
			}
			// The user cannot dismiss the dialog. It is closed by updateEmptyResultViews or by a
			// failure callback.
			getProgressDialog().setCancelable(false);
			getProgressDialog().setCanceledOnTouchOutside(false);
			getProgressDialog().show();
			if (mSearchUserAdapter != null) {
				mSearchUserAdapter.cleanData();
			}
			if (mSquareGridViewAdapter != null) {
				mSquareGridViewAdapter.cleanData();
			}

			// Both requests go out back to back, and their responses can arrive in either order.
			// Whichever is handled first inflates the result layout.
			searchUserListRequest(mSearchKey);
			searchVideoListRequest(mSearchKey);
		}
	}

	/**
	 * Shows the no-result image and the history panel only when both lists came back empty;
	 * otherwise the results are shown. Each handler passes both flags, so the other search's flag
	 * is whatever its last response set. Callers reach this only after the result layout is
	 * inflated, so mView is set.
	 */
	protected void updateEmptyResultViews(boolean userEmptyFlag, boolean videoEmptyFlag) {
		if (userEmptyFlag && videoEmptyFlag) {
			mNoResultIv.setVisibility(View.VISIBLE);
			if (mHistoryMarkView != null) {
				mHistoryMarkView.setVisibility(View.VISIBLE);
				mView.setVisibility(View.GONE);
				mLsvUserHistoryMarkLl.setVisibility(View.VISIBLE);
				mLookAllHistoryMarkRl.setVisibility(View.GONE);
			}
		} else {
			mNoResultIv.setVisibility(View.GONE);
			mHistoryMarkView.setVisibility(View.GONE);
			mView.setVisibility(View.VISIBLE);
		}
		dismissDialog();
	}

	public void searchUserListRequest(final String searchKey) {
		// Sends the user cursor as it stands; search() leaves it empty, which marks the first
		// page.
		RequestService.Request request = RequestBuilderUtil.searchUserListReq(searchKey, mRemoteNextPageCursor);
		RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
			@Override
			public void onCacheLoaded(String content) {
				initSuccessSearchUserReuslt(content);
			}

			@Override
			public void onSuccess(String content) {
				initSuccessSearchUserReuslt(content);
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
				dismissDialog();
			}
		}, 502);
	}

	/**
	 * Parses a user-search response. Only state 1 changes anything, and parse errors are printed
	 * and dropped.
	 */
	public void initSuccessSearchUserReuslt(String searchUserContent) {

		try {
			JSONObject jsonobj = new JSONObject(searchUserContent);
			int state = jsonobj.optInt("state");
			jsonobj.optString("reason");
			if (state == 1) {
				// Whichever of the two responses arrives first inflates and wires the result
				// layout. Later responses just switch panels.
				if (!mFlag) {
					mView = mSearchResultViewStub.inflate();
					initSearchResultWidget();
					mFlag = true;
				} else {
					mView.setVisibility(View.VISIBLE);
					mHistoryMarkView.setVisibility(View.GONE);
				}
				JSONArray user_list = jsonobj.optJSONArray("user_list");
				if (user_list != null && user_list.length() > 0) {
					int jsonArrayLength = user_list.length();
					mSearchUserbeanList.clear();
					for (int i = 0; i < jsonArrayLength; i++) {
						SearchUserbean searchUserbean = SearchUserbean.createFromJSON(user_list.optJSONObject(i));
						mSearchUserbeanList.add(searchUserbean);
						mMoreSearchUserbeanList.add(searchUserbean);
					}
					mResultUserLv.setVisibility(View.VISIBLE);
					// Only a first-page response updates the adapter and clears the empty flag.
					// For example, 5 users give rows 0 to 2, and 2 users give both rows.
					if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
						mSearchUserAdapter.setList(mSearchUserbeanList.subList(0, mSearchUserbeanList.size() <= 3 ? mSearchUserbeanList.size() : 3));
						mUserEmptyFlag = false;
					}
					mSearchUserAdapter.setmSearchKey(mSearchKey);
				} else {
					mResultUserLv.setVisibility(View.GONE);
					mUserEmptyFlag = true;
				}
				updateEmptyResultViews(mUserEmptyFlag, mVideoEmptyFlag);
				// 获取下一页的标识
				mRemoteNextPageCursor = jsonobj.optString("next_cursor");

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void searchVideoListRequest(final String searchKey) {
		RequestService.Request request = RequestBuilderUtil.searchVideoListReq(searchKey, mRemoteNextVideoPageCursor);
		// The cursor used for this request is captured, because the field changes whenever any
		// video response is handled.
		final String requestCursor = mRemoteNextVideoPageCursor;
		RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
			@Override
			public void onCacheLoaded(String content) {
				initSuccessSearchVideoReuslt(content);
			}

			@Override
			public void onSuccess(String content) {
				// A cached copy may already have advanced the cursor through
				// initSuccessSearchVideoReuslt. For a first-page request, the network answer
				// resets it to "0", so the answer replaces the cached list instead of being
				// appended after it.
				if ("0".equals(requestCursor)) {
					mRemoteNextVideoPageCursor = requestCursor;
				}
				initSuccessSearchVideoReuslt(content);
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
				dismissDialog();
			}
		}, 502);
	}

	/**
	 * Parses a video-search response into a VideoListBean. Parse errors are printed and dropped.
	 */
	public void initSuccessSearchVideoReuslt(String searchVideoContent) {
		try {
			JSONObject jsonobj = new JSONObject(searchVideoContent);
			int state = jsonobj.optInt("state");
			jsonobj.optString("reason");
			if (state == 1) {
				if (!mFlag) {
					mView = mSearchResultViewStub.inflate();
					initSearchResultWidget();
					mFlag = true;
				} else {
					mView.setVisibility(View.VISIBLE);
					mHistoryMarkView.setVisibility(View.GONE);
				}
				VideoListBean videoListBean = VideoListBean.createFromJSON(jsonobj);
				// A null bean, a null list and an empty list all count as no videos.
				if (videoListBean != null && videoListBean.getVideo_list() != null && videoListBean.getVideo_list().size() > 0) {
					fl_video_result.setVisibility(View.VISIBLE);
					mResultVideoLv.setVisibileFooterView(true);
					mVideoBeanList = videoListBean.getVideo_list();
					// An empty cursor or the "0" that search() sets marks the first page, which
					// replaces the adapter's list instead of appending to it.
					if (TextUtils.isEmpty(mRemoteNextVideoPageCursor) || mRemoteNextVideoPageCursor.equals("0")) {
						mSquareGridViewAdapter.setList(mVideoBeanList);
						mResultVideoLv.setSelection(0);
					} else {
						mSquareGridViewAdapter.addMoreData(mVideoBeanList);
					}
					// The server's next cursor replaces ours. An empty or "0" value means there
					// are no more pages, so the load-more footer is hidden. Any other value, such
					// as "20", keeps the footer, and the next pull sends "20".
					mRemoteNextVideoPageCursor = videoListBean.getNext_cursor();
					if (TextUtils.isEmpty(mRemoteNextVideoPageCursor) || mRemoteNextVideoPageCursor.equals("0")) {
						mResultVideoLv.setVisibileFooterView(false);
					}
					mVideoEmptyFlag = false;
					mSquareGridViewAdapter.setmSearchKey(mSearchKey);
				} else {
					fl_video_result.setVisibility(View.GONE);
					mResultVideoLv.setVisibileFooterView(false);
					mVideoEmptyFlag = true;
				}
				updateEmptyResultViews(mUserEmptyFlag, mVideoEmptyFlag);
				// This ends the pull-up spinner after both first loads and page loads.
				mResultVideoLv.stopLoadMore();
				// On the last page, pull-to-load is switched off. search() turns it back on for a
				// new key.
				if (TextUtils.isEmpty(mRemoteNextVideoPageCursor) || mRemoteNextVideoPageCursor.equals("0")) {
					mResultVideoLv.disallowPullLoadView();
				}

			} else {
				// A non-success state closes the dialog directly. mResultVideoLv is null until the
				// first successful response inflates the layout, hence the check. The flag set
				// here is read only when a later response calls updateEmptyResultViews.
				dismissDialog();
				if (mResultVideoLv != null) {
					mResultVideoLv.stopLoadMore();
					fl_video_result.setVisibility(View.GONE);
					mResultVideoLv.setVisibileFooterView(false);
				}
				mVideoEmptyFlag = true;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void getTopUserListRequest() {
		// Asks for 20 recommended users; the handler shows at most 8 of them.
		RequestService.Request request = RequestBuilderUtil.getRecommentHotUserReq(20);
		RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
			@Override
			public void onCacheLoaded(String content) {
				initSuccessTopUserListReuslt(content);
			}

			@Override
			public void onSuccess(String content) {
				initSuccessTopUserListReuslt(content);
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}
		}, 502);
	}

	/**
	 * Fills the recommended grid with up to eight users: 20 returned give the first 8, and 5
	 * returned give all 5. A missing or empty list, or a non-object entry that makes getJSONObject
	 * throw, leaves the grid with its previous list.
	 */
	public void initSuccessTopUserListReuslt(String topUserListContent) {
		try {
			JSONObject jsonobj = new JSONObject(topUserListContent);
			int state = jsonobj.optInt("state");
			jsonobj.optString("reason");
			if (state == 1) {
				JSONArray jsonArray = jsonobj.optJSONArray("user_list");
				if (jsonArray != null && jsonArray.length() > 0) {
					int jsonArrayLen = jsonArray.length();
					mFollowUserBeanList.clear();
					for (int i = 0; i < jsonArrayLen; i++) {
						mFollowUserBeanList.add(FollowUserBean.createFromJSON(jsonArray.getJSONObject(i)));
					}
					mBaseUserGridAdapter.setList(mFollowUserBeanList.subList(0, Math.min(8, mFollowUserBeanList.size())));
				}
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Accepts either bean type; any other object or an empty id sends no request. On state 1, the
	 * server's follow_state is written back into the same bean, so the next tap picks the opposite
	 * action. mTopUserAdapter is then redrawn.
	 */
	public void followUserRequest(final Object object, final String type) {
		String follow_user_id = "";
		if (object instanceof SearchUserbean) {
			follow_user_id = ((SearchUserbean) object).getUserId();
		} else if (object instanceof FollowUserBean) {
			follow_user_id = ((FollowUserBean) object).getUser_id();
		}
		if (!TextUtils.isEmpty(follow_user_id)) {
			RequestService.Request request = RequestBuilderUtil.followUserReq(type, mUserId, follow_user_id);
			RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
				@Override
				public void onCacheLoaded(String content) {

				}

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject jsonobj = new JSONObject(content);
						int state = jsonobj.optInt("state");
						jsonobj.optString("reason");
						if (state == 1) {
							int followState = jsonobj.optInt("follow_state");
							if (object instanceof SearchUserbean) {
								((SearchUserbean) object).setFollowState(followState);
							} else if (object instanceof FollowUserBean) {
								((FollowUserBean) object).setFollow_state(followState);
							}
							mTopUserAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Throwable error, String errMsg) {
					ToastUtil.showToast(mContext, errMsg);
				}
			}, 502);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
