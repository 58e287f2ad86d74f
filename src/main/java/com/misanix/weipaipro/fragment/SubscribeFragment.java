/*
 * Shows the logged-in user's subscription video feed in a pull-to-refresh list. When that feed
 * comes back empty, it swaps in a panel of recommended users who can be followed in bulk.
 * getDataFromServer, or a pull on the list, calls getSubscribeListRequest, and both its cached and
 * live replies go to initSubscribeResult. An empty feed there leads to getTopUserListRequest, and
 * a successful bulk follow from the button hides the panel and asks for the feed again. Each of
 * the two lists backs its own adapter, and mRemoteNextPageCursor carries the paging position from
 * one request to the next.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.adapter.BaseUserAdapter;
import com.misanix.weipaipro.adapter.SquareSecondGridViewAdapter;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.bean.VideoStarInfoBean;
import com.misanix.weipaipro.bean.VideoStarInfoListBean;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeFragment extends MisaNixBaseFragment {
	private Button mAllSubscribeBt;
	private RelativeLayout mAutoSuscribeRl;
	private XsListView mContentLv ;
	private BaseUserAdapter mBaseUserAdapter;
	private XsListView mSubscribeLv;
	/**
	 * Millisecond time of the last handled feed reply. It stays 0 until a reply arrives, and only
	 * the value it has when findViewByIds runs reaches setCacheTime.
	 */
	private long mCacheTime = 0;
	private SquareSecondGridViewAdapter mSquareSecondGridViewAdapter;
	private String mUserId;
	private FollowUserBean mFollowUserBean;
	/**
	 * An empty cursor asks for the first page. initSubscribeResult replaces it with the server's
	 * next_cursor, and an empty next cursor turns load-more off.
	 */
	private String mRemoteNextPageCursor = "";
	/**
	 * Backing list of mSquareSecondGridViewAdapter. Pages are appended to it, and only onRefresh
	 * and getDataFromServer clear it.
	 */
	private List<VideoStarInfoBean> mVideoStarInfoBeanList = new ArrayList<VideoStarInfoBean>();
	private List<FollowUserBean> mFollowUserBeanList = new ArrayList<FollowUserBean>();
	private int mPage = 0;
	@Override
	protected void settingInfo(){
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
		clearData();
	}

	public void clearData() {
		if(mBaseUserAdapter != null){
			mBaseUserAdapter.clearSelectedItems();
		}
		
	}

	/**
	 * The order matters: initData builds the adapters that findViewByIds binds, and setListeners
	 * needs both the views and the adapters.
	 */
	protected void init() {
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}

	protected void initData() {
		// If no user id is stored, feed and follow requests are skipped until getDataFromServer
		// supplies one.
		mUserId = mSharePreUtil.getValue("misanix_userid", "");
		mSquareSecondGridViewAdapter = new SquareSecondGridViewAdapter(mContext);
		mBaseUserAdapter = new BaseUserAdapter(mContext);
	}

	protected void findViewByIds() {
		mContentLv = (XsListView) contentLayout.findViewById(R.id.contentLv);
		mContentLv.setDivider(null);
		mContentLv.setPullRefreshEnable(true);
		mContentLv.setPullLoadEnable(true);
		mContentLv.setScrollable(true);
		mContentLv.setCacheTime(mCacheTime);
		mSquareSecondGridViewAdapter.setList(mVideoStarInfoBeanList);
		mContentLv.setAdapter(mSquareSecondGridViewAdapter);
		
		mAutoSuscribeRl = (RelativeLayout)contentLayout.findViewById(R.id.auto_suscribe_rl);
		mAllSubscribeBt = (Button)contentLayout.findViewById(R.id.subscribeTv);
		// The button starts disabled, and onSelectedChanged enables it once at least one
		// recommended user is selected.
		mAllSubscribeBt.setEnabled(false);
		mSubscribeLv = (XsListView)contentLayout.findViewById(R.id.subscribeLv);
		// The recommended list neither refreshes nor loads more by pulling; only
		// getTopUserListRequest refills it.
		mSubscribeLv.disallowPullRefreshView();
		mSubscribeLv.disallowPullLoadView();
		mSubscribeLv.setScrollable(true);
		mBaseUserAdapter.setList(mFollowUserBeanList);
		mSubscribeLv.setAdapter(mBaseUserAdapter);
		
		
	}

	protected void setListeners() {
		mAllSubscribeBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mBaseUserAdapter != null){
					List<FollowUserBean>  selectFollowUserBeanList = mBaseUserAdapter.getmSelectedItems();
					// With no selection nothing is sent. Otherwise ids 7, 9 and 12 become
					// "7,9,12": the separator is skipped after the last index, so there is no
					// trailing comma.
					if(selectFollowUserBeanList != null && selectFollowUserBeanList.size() > 0){
						StringBuffer buffer = new StringBuffer();
						int followUserBeanListSize = selectFollowUserBeanList.size();
						for(int i=0;i<followUserBeanListSize;i++){
							buffer.append(selectFollowUserBeanList.get(i).getUser_id());
							if(i != followUserBeanListSize - 1){
								buffer.append(",");
							}
								
						}
						followAllUserRequest(buffer.toString());
					}
				}
			}
		
		});
		
		mContentLv.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView xsListView) {
				// A refresh resets the cursor and empties the list so the reply starts over, while
				// load-more keeps both so the next page is appended.
				mRemoteNextPageCursor = "";
				mVideoStarInfoBeanList.clear();
				getSubscribeListRequest();
			}

			@Override
			public void onLoadMore(XsListView xsListView) {
				getSubscribeListRequest();
			}
			
		});
		mSquareSecondGridViewAdapter
				.setOnItemClickListener(new SquareSecondGridViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(VideoStarInfoBean videoStarInfoBean) {
						MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_RECORD_OPEN_VIDEO);
						Bundle bundle = new Bundle();
						bundle.putBoolean("hide_more_button", true);
						bundle.putBoolean("isInfo", true);
						bundle.putSerializable("blog_id", videoStarInfoBean.getBlog_id());
						PageRedirectUtil.redirectTo(mContext, MisanixVideoActivity.class, bundle);
					}

					@Override
					public void onItemUserCenterClick(VideoStarInfoBean videoStarInfoBean) {
						Bundle bundle = new Bundle();
						bundle.putString("user_id", videoStarInfoBean.getUser_id());
						PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
					}
					
				});
		
		
		mBaseUserAdapter.setOnItemClickListener(new BaseUserAdapter.OnItemClickListener(){

			@Override
			public void onItemClick(FollowUserBean followUserBean) {
				
			}

			@Override
			public void onSelectedChanged(int num) {
				// The button follows the selection count: 0 disables it, and any positive count
				// enables it.
				mAllSubscribeBt.setEnabled(num > 0);
			}
			
		});
		
		
	}
	/**
	 * Asks for one feed page from mRemoteNextPageCursor. With no user id it does nothing, so no
	 * reply arrives to stop an indicator that is already running.
	 */
	private void getSubscribeListRequest() {
		if(!TextUtils.isEmpty(mUserId)){
			RequestService.Request request = RequestBuilderUtil.getSubscribeListReq(mUserId,mRemoteNextPageCursor);
			RequestService.getInstance(getActivity()).requestData(request, new RequestService.XsCallBackListener() {
				
				@Override
				public void onSuccess(String content) {

					initSubscribeResult(content);
				
				}
				@Override
				public void onFailure(Throwable error, String errMsg) {
					ToastUtil.showToast(mContext, errMsg);
					// Both indicators are stopped because either a pull or a load-more may have
					// started this request.
					mContentLv.stopLoadMore();
					mContentLv.stopRefresh();
				}
				
				@Override
				public void onCacheLoaded(String content) {
					initSubscribeResult(content);					
				}
				
			},502);
		}
		
	}

	protected void initSubscribeResult(String content) {
		// A reply that comes before the page's view is made (the tab screen asks on resume, before
		// its pager has made this page) has nothing to show it in.
		if (mContentLv == null) {
			return;
		}
		// The time is recorded before parsing, so a reply with a non-1 state or broken JSON still
		// counts as a refresh.
		mCacheTime = System.currentTimeMillis();
		mContentLv.setSuccRefreshTime(mCacheTime);// 设置刷新成功的时间
		try {
			
			JSONObject jsonObject = new JSONObject(content);
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			// A state of 1 means success. Any other state leaves the list and cursor untouched,
			// but the indicators below are still stopped.
			if (state == 1) {
				VideoStarInfoListBean videoStarInfoListBean = VideoStarInfoListBean.createFromJSON(jsonObject);
				if(videoStarInfoListBean != null && videoStarInfoListBean.getVideo_list() != null){
					mVideoStarInfoBeanList.addAll(videoStarInfoListBean.getVideo_list());
				}
				// The size of the whole accumulated list is checked, not just the new page. An
				// empty later page therefore keeps the feed, and only a feed with nothing loaded
				// at all falls back to recommended users.
				if(mVideoStarInfoBeanList.size() == 0){
					getTopUserListRequest();
				}else{
					mContentLv.setVisibility(View.VISIBLE);
					mAutoSuscribeRl.setVisibility(View.GONE);
					mSquareSecondGridViewAdapter.setList(mVideoStarInfoBeanList);
					
				}
				if(videoStarInfoListBean != null){
					// The cursor is taken from the reply even when the page holds no items.
					mRemoteNextPageCursor = videoStarInfoListBean.getNext_cursor();
				}
				
			} 
			mContentLv.stopLoadMore();
			mContentLv.stopRefresh();
			// An empty cursor means there are no more pages, so the load-more view is removed.
			// Otherwise load-more is switched back on.
			if(TextUtils.isEmpty(mRemoteNextPageCursor)){
				mContentLv.disallowPullLoadView();
			}else{
				mContentLv.setPullLoadEnable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a parse error the indicators are stopped, but the load-more setting is left as it
			// was.
			mContentLv.stopLoadMore();
			mContentLv.stopRefresh();
		}
	}
	public void getTopUserListRequest() {
		// The feed is cleared and hidden before 20 recommended users are requested. The panel only
		// appears if the reply has users, so a failure leaves both hidden with just a toast.
		mSquareSecondGridViewAdapter.cleanData();
		mContentLv.setVisibility(View.GONE);
		RequestService.Request request = RequestBuilderUtil.getRecommentHotUserReq(20);
		RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

			@Override
			public void onSuccess(String content) {
				initSuccessTopUserListReuslt(content);
				
			}
			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}
			
			@Override
			public void onCacheLoaded(String content) {
				initSuccessTopUserListReuslt(content);				
			}
			
		},502);
	}
	public void initSuccessTopUserListReuslt(String topUserListContent) {
		
		try {
			JSONObject jsonObject = new JSONObject(topUserListContent);
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("user_list");
				// A missing or empty user_list keeps the previous list and leaves the panel's
				// visibility unchanged.
				if(jsonArray != null && jsonArray.length() > 0){
					int jsonArrayLen = jsonArray.length();
					mFollowUserBeanList.clear();
					for(int i=0;i<jsonArrayLen;i++){
						// A non-object element makes getJSONObject throw. The list has already
						// been cleared by then, so it keeps only the users parsed before that
						// element, and the adapter is not updated.
						mFollowUserBeanList.add(FollowUserBean.createFromJSON(jsonArray.getJSONObject(i)));
					}
					mAutoSuscribeRl.setVisibility(View.VISIBLE);
					mBaseUserAdapter.setList(mFollowUserBeanList);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends the comma-joined ids. On state 1 it shows the feed again and asks for it from the
	 * current cursor without clearing the list. A cached reply is ignored.
	 */
	public void followAllUserRequest(String followUserIds) {
		if(!TextUtils.isEmpty(mUserId)){
			RequestService.Request request = RequestBuilderUtil.followAllUserReq(followUserIds);
			RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							jsonObject.optString("reason");
							if (state == 1) {
								mContentLv.setVisibility(View.VISIBLE);
								mAutoSuscribeRl.setVisibility(View.GONE);
								getSubscribeListRequest();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable error, String errMsg) {
						ToastUtil.showToast(mContext, errMsg);
					}
					
					@Override
					public void onCacheLoaded(String content) {
									
					}
					
				},502);
		}	
	}
	/**
	 * Entry point from the host screen. It does nothing while the user is logged out; otherwise it
	 * adopts the given id and restarts paging from an empty cursor.
	 */
	public void getDataFromServer(String lastUserId) {
		if (!LoginService.getInstance(mContext).isLogined()) {
			return;
		}
		mUserId = lastUserId;
		// The null checks allow a call before initData has run. Any reply that comes back then is
		// dropped by the mContentLv check in initSubscribeResult.
		if(mVideoStarInfoBeanList != null && mSquareSecondGridViewAdapter != null){
			mVideoStarInfoBeanList.clear();
			mSquareSecondGridViewAdapter.setList(mVideoStarInfoBeanList);
		}
		mRemoteNextPageCursor = "";
		getSubscribeListRequest();
	

	}
}
