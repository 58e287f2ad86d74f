/*
 * Lists one user's "hot" videos in pages by cursor, and turns drags of that list into resizing the
 * host activity's pull header. init runs when the view is made and at once requests the first
 * page. Load-more asks for the next page with mNextCursor, and cached and live replies both go to
 * parseUserCenterVideoContent, which adds to mVideoBaseBeanList and advances the cursor. The list
 * is saved in onSaveInstanceState and restored in onCreate, so a recreated page shows it until the
 * first reply replaces it. The scroll listener casts getActivity() to UserCenterActivity.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.adapter.UserCenterVideoHotAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.widget.XsListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterVideoHotFragment extends MisaNixBaseFragment {
	private XsListView mContentLv;
	private UserCenterVideoHotAdapter mUserCenterVideoHotAdapter;
	private String mUserId;
	/**
	 * An empty cursor asks for the first page. The cursor is not saved with the list, so after
	 * recreation the first reply replaces the restored items.
	 */
	private String mNextCursor = "";
	private List<VideoBaseBean> mVideoBaseBeanList = new ArrayList<VideoBaseBean>();
	private static final String KEY_CONTENT = "video_hot_list";
	/**
	 * Screen width in pixels, used as the height limit when the pull header grows.
	 */
	private int mScreenW;
	/**
	 * True only while a finger drags the list, so flings and idle scrolls do not resize the
	 * header.
	 */
	private boolean mScrollFlag;
	/**
	 * With this constructor mUserId stays null. getUserCenterVideoRequest then only stops the
	 * indicator until setmUserId is called.
	 */
	public UserCenterVideoHotFragment(){
	}
	public UserCenterVideoHotFragment(String userId){
		mUserId = userId;
	}
	@Override
	protected void settingInfo(){
		supportFullScreen = true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
			mVideoBaseBeanList = (List<VideoBaseBean>) savedInstanceState.getSerializable(KEY_CONTENT);
		}
	}
	
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.user_center_time_video_layout);
		init();
		
	}

	@Override
	protected void initCustomData() {
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is the ArrayList built at construction or the one restored in onCreate, so the
		// cast holds.
		outState.putSerializable(KEY_CONTENT, (Serializable) mVideoBaseBeanList);
	}
	protected void init() {
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		getUserCenterVideoRequest();
	}
	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}
	protected void initData() {
		
		mUserCenterVideoHotAdapter = new UserCenterVideoHotAdapter(mContext);
		mUserCenterVideoHotAdapter.setList(mVideoBaseBeanList);
		DisplayMetrics screenMetrics = DeviceUtil.getAppWidthAndHeight(mContext);
		mScreenW = screenMetrics.widthPixels;
	}
	protected void findViewByIds() {
		mContentLv = (XsListView) contentLayout.findViewById(R.id.contentLv);
		mContentLv.setDivider(null);
		// Pull-to-refresh is off, and the footer stays hidden until load-more starts.
		mContentLv.disallowPullRefreshView();
		mContentLv.setPullLoadEnable(true);
		mContentLv.setScrollable(true);
		mContentLv.setVisibileFooterView(false);
		
		mUserCenterVideoHotAdapter.setList(mVideoBaseBeanList);
		mContentLv.setAdapter(mUserCenterVideoHotAdapter);
	}
	protected void setListeners() {
		mUserCenterVideoHotAdapter.setOnItemClickListener(new UserCenterVideoHotAdapter.OnItemClickListener(){

			@Override
			public void onItemClick(VideoBaseBean videoBaseBean) {
				MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_RECORD_OPEN_VIDEO);
				Bundle bundle = new Bundle();
				bundle.putBoolean("hide_more_button", true);
				bundle.putBoolean("isInfo", true);
				bundle.putBoolean("back_user_center", true);
				bundle.putString("blog_id", videoBaseBean.getBlog_id());
				PageRedirectUtil.redirectTo(mContext, MisanixVideoActivity.class, bundle, true);
				
			}
			
		});
		mContentLv.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView xsListView) {
			}

			@Override
			public void onLoadMore(XsListView xsListView) {
				// The footer shows during loading. A failure, an empty page, a non-1 state or a
				// missing user id hides it again.
				mContentLv.setVisibileFooterView(true);
				getUserCenterVideoRequest();
				
			}
			
		});
		mContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					mScrollFlag = false;
					int lastItem = mContentLv.getLastVisiblePosition();
					int count = mContentLv.getCount();
					int firstItem = mContentLv.getFirstVisiblePosition();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mScrollFlag = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					mScrollFlag = false;
					break;
				default:
					break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(mScrollFlag){
					float deltaY = mContentLv.getDeltaY();
					if(deltaY < 0  && firstVisibleItem >= 0){//如果可以滑动
						// A drag up gives a negative deltaY scaled by 0.3: -40 becomes -12 (the
						// cast truncates toward zero), and the second argument is true because -40
						// <= -15. The header only shrinks while it is taller than 200.
						int scrollDistance = (int) (0.3 * deltaY);
						if(((UserCenterActivity)getActivity()).getPullHeadViewHeight()> 200){
							((UserCenterActivity)getActivity()).changePullHeadView(scrollDistance, deltaY <= -15);
						}
					}else if(deltaY > 0  && firstVisibleItem == 0){
						// At the top of the list a drag down of 50 becomes 15 with the flag true
						// because 50 >= 30. The header only grows while it is shorter than the
						// screen width.
						int scrollDistance = (int) (0.3 * deltaY);
						int pullHeadHight = ((UserCenterActivity)getActivity()).getPullHeadViewHeight();
						
						if(pullHeadHight < mScreenW ){
							((UserCenterActivity)getActivity()).changePullHeadView(scrollDistance, deltaY >= 30);
						}
					}
					
				}

			}
			
		});


	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}
	public void setmNextCursor(String mNextCursor) {
		this.mNextCursor = mNextCursor;
	}
	protected void getUserCenterVideoRequest() {
		if(TextUtils.isEmpty(mUserId)){
			mContentLv.stopLoadMore();
			mContentLv.setVisibileFooterView(false);
		}else{
			// The "hot" argument chooses this sort order, and mNextCursor picks the page.
			RequestService.Request req = RequestBuilderUtil.getUserCenterVideoReq(mNextCursor, mUserId,"hot");
			RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
				
				@Override
				public void onSuccess(String content) {
					parseUserCenterVideoContent(content);
				}
				@Override
				public void onFailure(Throwable error, String errMsg) {
					// On failure the load-more indicator is stopped and the footer hidden.
					mContentLv.setFooterDividersEnabled(false);
					mContentLv.stopLoadMore();
					mContentLv.setVisibileFooterView(false);
				}
				
				@Override
				public void onCacheLoaded(String content) {
					parseUserCenterVideoContent(content);
				}
				
			},502);
		}
		
	}
	protected void parseUserCenterVideoContent(String userCenterVideoContent) {
		JSONObject jsonObject;
		try {
			 // Content that is not valid JSON is dropped, and the indicator is stopped.
			 jsonObject = new JSONObject(userCenterVideoContent);
		} catch (Exception e) {
			mContentLv.stopLoadMore();
			mContentLv.setVisibileFooterView(false);
			return;
		}
		try {
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("user_video_list");
				if(jsonArray != null && jsonArray.length() > 0){
					int jsonArrayLen = jsonArray.length();
					// Items are collected in a separate list first, so an item that fails to parse
					// drops the whole page and leaves the shown list and the cursor as they were.
					List<VideoBaseBean> tempList = new ArrayList<VideoBaseBean>();
					for(int i=0;i<jsonArrayLen;i++){
						tempList.add(VideoBaseBean.createFromJSON(jsonArray.getJSONObject(i)));
					}
					// A first page (asked with an empty cursor) replaces the list, such as one
					// restored in onCreate, instead of being appended to it.
					if (TextUtils.isEmpty(mNextCursor)) {
						mVideoBaseBeanList.clear();
					}
					mVideoBaseBeanList.addAll(tempList);
					mUserCenterVideoHotAdapter.setList(mVideoBaseBeanList);
				}else{
					mContentLv.setVisibileFooterView(false);
				}
				mContentLv.stopLoadMore();
				
				// optString returns "" when next_cursor is missing, so a reply without it ends
				// paging just as an empty value does.
				mNextCursor = jsonObject.optString("next_cursor");
				
				// With no further page the load-more view is removed, so later drags cannot
				// request past the end.
				if(TextUtils.isEmpty(mNextCursor)){
					mContentLv.stopLoadMore();
					mContentLv.disallowPullLoadView();
				}
			} else {
				mContentLv.stopLoadMore();
				mContentLv.setVisibileFooterView(false);
			}
		} catch (Exception e) {
		}

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
