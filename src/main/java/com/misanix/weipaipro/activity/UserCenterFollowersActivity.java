/*
 * Shows a paged list of the users a given user follows, and lets the viewer follow or unfollow
 * entries from it. init wires the screen in a fixed order: initData reads the profile and login
 * ids and builds the adapter, findViewByIds binds the list to that adapter, setListeners attaches
 * the scroll, back, load-more and item handlers, and then the first page is requested. Each page
 * response appends users and stores the next cursor, which the load-more handler sends back.
 * Successful follow changes adjust mSubscribeCount, and both exit paths return it to the caller as
 * the subscribe_count extra.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.FollowOrFansUserAdapter;
import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterFollowersActivity extends MisaNixBaseActivity {
    
    private XsListView mMoreUserXsLv;
    private ImageButton backBt;
    private FollowOrFansUserAdapter mMoreFollowUsersAdapter;
    /**
     * Profile owner whose follow list is shown, taken from the user_id extra; when it is empty, no
     * page request is ever sent.
     */
    private String mUserId;
    // 下一页cursor
    private String mRemoteNextPageCursor = "";
    // 更多关注
    private List<UserBaseBean> mMoreFollowUserbeanList = new ArrayList<UserBaseBean>();
    private UserBaseBean mSelectUserBaseBean;
    /**
     * Logged-in user id from preferences, defaulting to an empty string, which never counts as the
     * current user.
     */
    private String mLoginUserId;
    private String mNickName;
    /**
     * Net change in follows made on this screen, starting at 0: each follow adds 1 and each
     * unfollow subtracts 1, so two unfollows and one follow give -1.
     */
    private int mSubscribeCount;
    
    @Override
    protected void settingInfo() {
        supportFullScreen = true;
    }
    
    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        setXsContentView(R.layout.layout_more_search_user_result);
        init();
    }
    
    @Override
    protected void initCustomData() {
        
    }
    
    /**
     * initData must run before findViewByIds, because the adapter it creates is handed to the list
     * there; reversing them would dereference a null adapter.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getUserCenterSubscribeRequest();
    }
    
    protected void findViewByIds() {

        backBt = (ImageButton) contentLayout.findViewById(R.id.more_search_user_result_back_btn);
        
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.more_search_user_result_title_tv);
        titleTV.setText("关注列表");
        
        mMoreUserXsLv = (XsListView) contentLayout.findViewById(R.id.more_search_user_result_lv);
        // Pull-to-refresh is turned off and only load-more at the bottom is enabled, so paging
        // only moves forward.
        mMoreUserXsLv.disallowPullRefreshView();
        mMoreUserXsLv.setPullLoadEnable(true);
        mMoreUserXsLv.setScrollable(true);

        // The field list is given to the adapter once here; later pages reach the adapter through
        // addMoreData, not through this field.
        mMoreFollowUsersAdapter.setList(mMoreFollowUserbeanList);
        mMoreUserXsLv.setAdapter(mMoreFollowUsersAdapter);
        
    }
    
    protected void initTitle() {
        
    }
    
    protected void initData() {
        
        mUserId = getIntent().getExtras().getString("user_id");
        mLoginUserId = sp.getValue("misanix_userid", "");

        mNickName = getIntent().getExtras().getString("nick_name");

        mMoreFollowUsersAdapter = new FollowOrFansUserAdapter(mContext);

        // The follow button is shown only when the viewed profile belongs to the logged-in user.
        if (isCurrentUser(mLoginUserId)) {
            // 显示取关按钮
            mMoreFollowUsersAdapter.setmShowSubscribeBt(true);
        } else {
            mMoreFollowUsersAdapter.setmShowSubscribeBt(false);
        }

    }
    
    @Override
    public void onBackPressed() {
        // the result must be set before super finishes the activity
        getIntent().putExtra("subscribe_count", mSubscribeCount);
        setResult(RESULT_OK, getIntent());
        
        super.onBackPressed();
        
        this.finish();
    }
    
    protected void setListeners() {

        mMoreUserXsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps a 9dp gap above the list while the first row is at the top and removes it
                // once that row scrolls away; this is recomputed on every scroll callback.
                if (firstVisibleItem != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMoreUserXsLv.getLayoutParams();
                    lp.topMargin = 0;
                    mMoreUserXsLv.setLayoutParams(lp);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMoreUserXsLv.getLayoutParams();
                    lp.topMargin = DeviceUtil.dip2px(mContext, 9.0F);
                    mMoreUserXsLv.setLayoutParams(lp);
                }
                
            }
        });
        
        backBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same result as onBackPressed, so the caller receives the count whichever way the
                // screen is left.
                getIntent().putExtra("subscribe_count", mSubscribeCount);
                setResult(RESULT_OK, getIntent());
                
                UserCenterFollowersActivity.this.finish();
            }
        });
        
        mMoreUserXsLv.setXListViewListener(new XsListView.IXListViewListener() {
            
            @Override
            public void onRefresh(XsListView view) {
                
            }
            
            @Override
            public void onLoadMore(XsListView view) {
                getUserCenterSubscribeRequest();
            }
        });

        mMoreFollowUsersAdapter.setOnItemClickListener(new FollowOrFansUserAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(UserBaseBean userBaseBean) {

                // Remembered as the most recently tapped entry.
                mSelectUserBaseBean = userBaseBean;

                // 关注 或 取关
                String followType;
                // A follow state of "1" means already followed, so tapping unfollows; any other
                // value follows.
                if (userBaseBean.getFollow_state().equals("1")) {
                    followType = "delete";
                } else {
                    followType = "add";
                }

                followUserRequest(userBaseBean, followType);

            }

            @Override
            public void onUserCenterClick(UserBaseBean userBaseBean) {

                Bundle bundle = new Bundle();
                bundle.putString("user_id", userBaseBean.getUserId());
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
            }
        });

    }
    
    
    public void getUserCenterSubscribeRequest() {
        
        // Sends the current cursor, which is empty for the first page and afterwards whatever the
        // last response returned.
        if (!TextUtils.isEmpty(mUserId)) {

            RequestService.Request request = RequestBuilderUtil.getUserCenterSubscribeReq(mRemoteNextPageCursor, mUserId, "");
            
            RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

                @Override
                public void onCacheLoaded(String content) {

                    // Cached and network content go through the same parser, so each of them
                    // appends to the list.
                    initSuccessFollowUserReuslt(content);
                }
                
                @Override
                public void onSuccess(String content) {

                    initSuccessFollowUserReuslt(content);
                    
                }
                
                @Override
                public void onFailure(Throwable error, String errMsg) {
                    
                    ToastUtil.showToast(mContext, errMsg);
                    dismissDialog();
                    mMoreUserXsLv.stopLoadMore();
                }
            }, 502);
            
        }
    }
    
    public void initSuccessFollowUserReuslt(String followUserContent) {
        
        try {
            // data
            JSONObject jsonObject = new JSONObject(followUserContent);
            int state = jsonObject.optInt("state");
            String reason = jsonObject.optString("reason");
            
            // Users are appended only when state is 1 and the list is non-empty, but the cursor
            // below is read whatever the state.
            if (state == 1) {

                // success
                JSONArray jsonArray = jsonObject.optJSONArray("user_list");
                if (jsonArray != null && jsonArray.length() > 0) {

                    int jsonArrayLength = jsonArray.length();

                    List<UserBaseBean> temp = new ArrayList<UserBaseBean>();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        temp.add(UserBaseBean.createFromJSON(jsonArray.optJSONObject(i)));
                    }

                    // Each page is built into a temporary list first and handed to the adapter in
                    // one call.
                    mMoreFollowUsersAdapter.addMoreData(temp);

                }
            }

            // 下一页cursor
            mRemoteNextPageCursor = jsonObject.optString("next_cursor");

            // 停止正在加载的View
            mMoreUserXsLv.stopLoadMore();
            
            // optString yields an empty string when next_cursor is absent, so a missing or empty
            // cursor ends paging by hiding the load-more view.
            if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
                // 禁止加载
                mMoreUserXsLv.disallowPullLoadView();
            }
        } catch (Exception e) {

            e.printStackTrace();
            // Unparseable content still stops the loading footer so it does not keep spinning; the
            // cursor keeps its previous value.
            mMoreUserXsLv.stopLoadMore();

        }
        
    }
    
    // 关注 或者 取消关注
    public void followUserRequest(final UserBaseBean userBaseBean, final String type) {

        String followUserId = userBaseBean.getUserId();

        if (!TextUtils.isEmpty(followUserId)) {

            // Built from the action type, the viewed profile's id and the tapped user's id.
            RequestService.Request request = RequestBuilderUtil.followUserReq(type, mUserId, followUserId);
            
            RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

                @Override
                public void onCacheLoaded(String content) {

                }

                @Override
                public void onSuccess(String content) {

                    try {
                        // data
                        JSONObject jsonObject = new JSONObject(content);
                        int state = jsonObject.optInt("state");
                        String reason = jsonObject.optString("reason");

                        if (state == 1) {

                            // Only a state of 1 changes anything: "delete" lowers the count by
                            // one, and any other type raises it.
                            if ("delete".equals(type)) {
                                mSubscribeCount--;
                            } else {
                                mSubscribeCount++;
                            }
                            // 关注或者取关成功,移除adapter数据

                            mMoreFollowUsersAdapter.getList().remove(userBaseBean);
                            // The tapped entry has just been removed from the adapter's list after
                            // either action, not only after an unfollow; this redraws the list
                            // without it.
                            mMoreFollowUsersAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Throwable error, String errMsg) {

                    // A failed request only shows the message; the count and the list stay as they
                    // were.
                    ToastUtil.showToast(mContext, errMsg);
                }
            }, 502);

        }
    }
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    
    protected boolean isCurrentUser(String userId) {

        // True only when both ids are non-empty and equal, for example "42" and "42"; an empty id
        // on either side gives false.
        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(userId) && mUserId.equals(userId);
    }

}
