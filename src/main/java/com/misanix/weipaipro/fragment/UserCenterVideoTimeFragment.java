/*
 * Shows a user's videos as a paged list inside a UserCenterActivity, fetching each page by cursor
 * with the "time" option and appending the results to UserCenterVideoTimeAdapter. When the shown
 * user is the logged-in user, it binds UploadService and creates the adapter only after the
 * connection, so local upload tasks can be deleted, paused and restarted from list items; other
 * users get an adapter without the service. Finger drags on the list are forwarded to the activity
 * to grow or shrink its pull-down header. mNextCursor links the requests: each successful response
 * stores the next cursor, and an empty one ends loading more.
 */
package com.misanix.weipaipro.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.adapter.UserCenterVideoTimeAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterVideoTimeFragment extends MisaNixBaseFragment {
	
	private static final String KEY_CONTENT = "video_time_list";
	/**
	 * Request code passed when a list item opens the video player for a result.
	 */
	public static final int DELETE_BLOG_REQUEST_CODE = 7000;//删除视频code
	
	private String mLoginUserId;
	private XsListView mContentLv;
	private UserCenterVideoTimeAdapter mUserCenterVideoTimeAdapter;
	
	/**
	 * Paging cursor sent with each request; empty asks for the first page, and every successful
	 * response replaces it with next_cursor.
	 */
	private String mNextCursor = "";
	private String mUserId;
	/**
	 * True only while the finger drags the list; onScroll forwards movement to the header only
	 * then, not during flings.
	 */
	private boolean mScrollFlag;
	
	private int mScreenW;
	private ServiceConnection _serviceConnection;
	private UploadService _uploadService;
	
	public UserCenterVideoTimeFragment() {
		
	}
	
	/**
	 * Sets the user whose videos are listed; with the no-argument constructor, setmUserId must be
	 * called before the view is built, or the first request stops at once.
	 */
	public UserCenterVideoTimeFragment(String uId) {
		mUserId = uId;
	}

	@Override
	protected void settingInfo() {
		// Runs before the frame is built, so the base class hides the title bar.
		supportFullScreen = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void initCustomView() {
		// Replaces the base hook chain, so the base alias fields and the initView hook are not
		// used here.
		setXsContentView(R.layout.user_center_time_video_layout);
		init();
	}

	@Override
	protected void initCustomData() {
		
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
	}
	
	/**
	 * Order matters: initData reads the logged-in id that bindService compares against, and
	 * findViewByIds sets mContentLv, which setListeners and bindService both use.
	 */
	protected void init() {
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		bindService();
	}
	
	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}
	
	protected void initData() {
		mScreenW = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
		// Empty when no one is logged in; isCurrentUser then matches no id.
		mLoginUserId = mSharePreUtil.getValue("misanix_userid", "");
	}
	
	protected void findViewByIds() {
		mContentLv = (XsListView) contentLayout.findViewById(R.id.contentLv);
		mContentLv.setDivider(null);
		// Pull-to-refresh is off; only loading more at the bottom is enabled, with the footer
		// hidden until a load starts.
		mContentLv.disallowPullRefreshView();
		mContentLv.setPullLoadEnable(true);
		mContentLv.setScrollable(true);
		mContentLv.setVisibileFooterView(false);
	}

	/**
	 * Wires item actions: opening a video, and driving upload tasks through _uploadService, which
	 * is set only while the service is bound.
	 */
	protected void setUploadListeners() {
		mUserCenterVideoTimeAdapter.setOnItemClickListener(new UserCenterVideoTimeAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(VideoBaseBean videoBean) {
				MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_RECORD_OPEN_VIDEO);
				Bundle bundle = new Bundle();
				bundle.putBoolean("hide_more_button", true);
				bundle.putBoolean("isInfo", true);
				bundle.putBoolean("for_result", true);
				bundle.putBoolean("back_user_center", true);
				bundle.putString("blog_id", videoBean.getBlog_id());
				Intent changeViedeoPlayForResult = new Intent(mContext, MisanixVideoActivity.class);
				changeViedeoPlayForResult.putExtras(bundle);
				startActivityForResult(changeViedeoPlayForResult, UserCenterVideoTimeFragment.DELETE_BLOG_REQUEST_CODE);
			}

			@Override
			public void onItemDeleteTask(VideoBaseBean videoBean) {
				// Removes the task from the service first, then the item from the adapter's list,
				// and redraws.
				_uploadService.deleteTask(videoBean.getTask());
				mUserCenterVideoTimeAdapter.getList().remove(videoBean);
				mUserCenterVideoTimeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onItemStartTask(VideoBaseBean videoBean) {
				// Marks every local item's task with state 3 before the restart, not only the
				// tapped one.
				changeLocalVideoState(3);
				_uploadService.restartTask(videoBean.getTask());
			}

			@Override
			public void onItemPauseTask(VideoBaseBean videoBean) {
				_uploadService.pauseTask(videoBean.getTask());
			}

			@Override
			public void onItemRestartTask(VideoBaseBean videoBean) {
				changeLocalVideoState(3);
				_uploadService.restartTask(videoBean.getTask());
			}
		});
	}
	
	protected void setListeners() {
		mContentLv.setXListViewListener(new XsListView.IXListViewListener() {
			
			@Override
			public void onRefresh(XsListView v) {
			}
			
			@Override
			public void onLoadMore(XsListView v) {
				// Shows the footer before fetching; the parser or onFailure then stops the load.
				mContentLv.setVisibileFooterView(true);
				getUserCenterVideoRequest();
			}
		});
		
		mContentLv.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mScrollFlag = true;
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					mScrollFlag = false;
					int lastIndex = mContentLv.getLastVisiblePosition();
					int totalCount = mContentLv.getCount();
					int firstVisibleItem = mContentLv.getFirstVisiblePosition();
					
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					mScrollFlag = false;
	                
					break;
				}			
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mScrollFlag) {
					// Vertical movement since the last event, as reported by XsListView.
					float dY = mContentLv.getDeltaY();
					if (dY < 0 && firstVisibleItem >= 0) {
						// The header moves by 30% of the finger movement: dY = -20 gives distance
						// -6, and since -20 <= -15, isOut is true.
						int distance = (int) (dY * 0.3);
						boolean isOut;
						// Collapsing applies only while the header is taller than 200.
						if (((UserCenterActivity) getActivity()).getPullHeadViewHeight() > 200) {
							isOut = dY <= -15 ? true : false;
							((UserCenterActivity) getActivity()).changePullHeadView(distance, isOut);
						}
					} else if (dY > 0 && firstVisibleItem == 0) {
						// At the top of the list, movement the other way grows the header until it
						// reaches the screen width: dY = 40 gives distance 12 and a true flag,
						// since 40 >= 30.
						int distance = (int) (dY * 0.3);
						int height = ((UserCenterActivity) getActivity()).getPullHeadViewHeight();
						if (height < mScreenW) {
							((UserCenterActivity) getActivity()).changePullHeadView(distance, dY >= 30 ? true : false);
						}
					}
				}
			}
		});
	}
	
	protected void changeLocalVideoState(int state) {
		// Applies the state to every local video that has a task.
		List<VideoBaseBean> tempList = mUserCenterVideoTimeAdapter.getLocalVideoList();
		for (int i = 0; i < tempList.size(); i++) {
			VideoBaseBean tempV = tempList.get(i);
			Task task = tempV.getTask();
			if (task != null) {
				tempV.getTask().setState(state);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//刷新删除视频
		if (mUserCenterVideoTimeAdapter != null) {
			// Removes at most one item, the first whose blog id equals
			// MainApplication.DELETE_BLOG_ID, then redraws; the id is not cleared here, so later
			// resumes check it again.
			if (mUserCenterVideoTimeAdapter != null && mUserCenterVideoTimeAdapter.getList() != null
					&& mUserCenterVideoTimeAdapter.getList().size() > 0 
					&& !TextUtils.isEmpty(MainApplication.DELETE_BLOG_ID)) {
				List<VideoBaseBean> tempList = mUserCenterVideoTimeAdapter.getList();
				if (tempList.size() > 0) {
					VideoBaseBean tempBean;
					for (int i = 0; i < tempList.size(); i++) {
						tempBean = tempList.get(i);
						if (tempBean.getBlog_id().equals(MainApplication.DELETE_BLOG_ID)) {
							tempList.remove(tempBean);
							// Leaving right after the removal keeps the loop off the shifted list.
							break;
						}
					}
					mUserCenterVideoTimeAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	protected void bindService() {
		// Only the logged-in user's own list gets the upload service; the _serviceConnection check
		// keeps it to one binding per view.
		if (isCurrentUser(mUserId)) {
			if (_serviceConnection == null) {
				_serviceConnection = new ServiceConnection() {

					@Override
					public void onServiceConnected(ComponentName componentName, IBinder binder) {
						_uploadService = ((UploadService.UploadBinder) binder).getService();
						// Adapter setup runs on the UI thread; the null check keeps a reconnect
						// from building a second adapter and sending the first request again.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (mUserCenterVideoTimeAdapter == null) {
									mUserCenterVideoTimeAdapter = new UserCenterVideoTimeAdapter(UserCenterVideoTimeFragment.this, mContext, _uploadService);
									mUserCenterVideoTimeAdapter.setListView(mContentLv);
									mContentLv.setAdapter(mUserCenterVideoTimeAdapter);
									setUploadListeners();
									// Registered only for the service-backed adapter.
									mUserCenterVideoTimeAdapter.registerReceiver();
									getUserCenterVideoRequest();
								}
							}
						});
					}

					@Override
					public void onServiceDisconnected(ComponentName componentName) {
						_uploadService = null;
					}
				};
				Intent serviceIntent = new Intent(mContext, UploadService.class);
				// BIND_AUTO_CREATE starts UploadService if it is not running; onDestroyView
				// unbinds.
				getActivity().bindService(serviceIntent, _serviceConnection, Context.BIND_AUTO_CREATE);
			}
		} else {
			// Other users' lists get an adapter without the upload service, and no receiver is
			// registered for it.
			mUserCenterVideoTimeAdapter = new UserCenterVideoTimeAdapter(UserCenterVideoTimeFragment.this, mContext);
			mUserCenterVideoTimeAdapter.setListView(mContentLv);
			mContentLv.setAdapter(mUserCenterVideoTimeAdapter);
			setUploadListeners();
		}
		// Runs here only once an adapter exists; for the logged-in user the first request is sent
		// after the service connects.
		if (mUserCenterVideoTimeAdapter != null) {
			getUserCenterVideoRequest();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mUserCenterVideoTimeAdapter != null) {
			mUserCenterVideoTimeAdapter.dismissDialog();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUserCenterVideoTimeAdapter != null) {
			mUserCenterVideoTimeAdapter.dismissDialog();
		}
	}

	public void setmUserId(String uid) {
		mUserId = uid;
	}

	public void setmNextCursor(String mNextCursor) {
		this.mNextCursor = mNextCursor;
	}
	/**
	 * With no user id there is nothing to ask for, so the load-more state is closed and the footer
	 * hidden.
	 */
	public void getUserCenterVideoRequest() {
		if (TextUtils.isEmpty(mUserId)) {
			mContentLv.stopLoadMore();
			mContentLv.setVisibileFooterView(false);
		} else {
			// The cached copy and the network reply both go through the same parser, and each one
			// appends its items.
			RequestService.Request req = RequestBuilderUtil.getUserCenterVideoReq(mNextCursor, mUserId, "time");
	        RequestService.getInstance(mContext).requestData(req, 
					new RequestService.XsCallBackListener(){
	
			@Override
			public void onSuccess(String content) {
				parseUserCenterVideoContent(content);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// A failed request leaves the list and the cursor as they were, so the next
				// load-more retries the same page.
				mContentLv.setFooterDividersEnabled(false);
				mContentLv.stopLoadMore();
			}

			@Override
			public void onCacheLoaded(String cacheContent) {
				parseUserCenterVideoContent(cacheContent);
			}
			
		}, 502);
		}
	}
	
	protected void parseUserCenterVideoContent(String c) {
		try {
			JSONObject jsonObject = new JSONObject(c);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			// Any state other than 1 leaves the list and the cursor unchanged.
			if (state == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("user_video_list");
				if (jsonArray != null && jsonArray.length() > 0) {
					int jsonArrayLen = jsonArray.length();
					List<VideoBaseBean> tempList = new ArrayList<VideoBaseBean>();
					JSONObject tempObject;
					for (int i = 0; i < jsonArrayLen; i++) {
						tempObject = jsonArray.getJSONObject(i);
						tempList.add(VideoBaseBean.createFromJSON(tempObject));
					}
					// Appends to the existing items; the list is never cleared here, so paging
					// depends on mNextCursor moving forward.
					mUserCenterVideoTimeAdapter.addMoreData(tempList);
				} else {
					mContentLv.setVisibileFooterView(false);
				}
				mContentLv.stopLoadMore();
				// An absent next_cursor yields an empty string, which ends paging by disabling
				// load-more.
				mNextCursor = jsonObject.optString("next_cursor");
				if (TextUtils.isEmpty(mNextCursor)) {
					mContentLv.stopLoadMore();
					mContentLv.disallowPullLoadView();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after every parse, including a malformed reply, so that case also ends the load.
		mContentLv.stopLoadMore();
	}
	
	/**
	 * False for an empty id, so a fragment with no user set is treated as another user's list.
	 */
	protected boolean isCurrentUser(String uId) {
		boolean ret = false;
		if (!TextUtils.isEmpty(uId)) {
			ret = mLoginUserId.equals(uId) ? true : false;
		}
		return ret;
	}

	/**
	 * Resets paging so the next request fetches the first page again.
	 */
	public void setmNextCursor() {
		this.mNextCursor = "";
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the adapter's receiver and the service binding together with the view; since
		// _serviceConnection is cleared, bindService binds again when a new view is built.
		if (mUserCenterVideoTimeAdapter != null) {
			mUserCenterVideoTimeAdapter.unregisterReceiver();
			mUserCenterVideoTimeAdapter = null;
		}
		if (_serviceConnection != null) {
			getActivity().unbindService(_serviceConnection);
			_serviceConnection = null;
		}
		_uploadService = null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			}
		}
	}
}
