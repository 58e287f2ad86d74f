/*
 * Shows a paged gift ranking for a given user, where each entry offers a follow or unfollow action
 * and tapping its avatar opens that user's profile. init runs initData first, which reads the user
 * and login ids and builds the adapter with the login id, then binds the views, attaches the
 * listeners and requests the first page. Each page response appends ranking entries from
 * defender_list and stores next_cursor for the next load-more. Follow changes update the entry's
 * follow flag in place and adjust mSubscribeCount, which the back button and the back key both
 * return as the subscribe_count extra.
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
import com.misanix.weipaipro.adapter.DefenderUserAdapter;
import com.misanix.weipaipro.bean.DefenderBean;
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

public class UserCenterGiftsRankActivity extends MisaNixBaseActivity {
    
    private XsListView mMoreUserXsLv;
    private ImageButton backBt;
    private DefenderUserAdapter mDefenderUserAdapter;
    /**
     * User whose ranking is shown, taken from the user_id extra; when it is empty, no ranking
     * request is sent.
     */
    private String mUserId;
    // 下一页cursor
    private String mRemoteNextPageCursor = "";
    /**
     * Handed to the adapter in findViewByIds; later pages reach the adapter through addMoreData.
     */
    private List<DefenderBean> mMoreFanUserbeanList = new ArrayList<DefenderBean>();
    /**
     * Logged-in id from preferences, used both to build the adapter and as the acting user for
     * follow requests.
     */
    private String mLoginUserId;
    /**
     * Net follow change made on this screen, starting at 0; for example, following two users and
     * unfollowing one gives 1.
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
     * initData must precede findViewByIds, since the adapter it creates is attached to the list
     * there.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getUserCenterGiftsRankRequest();
    }
    
    protected void findViewByIds() {

        backBt = (ImageButton) contentLayout.findViewById(R.id.more_search_user_result_back_btn);
        
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.more_search_user_result_title_tv);
        titleTV.setText("礼物排行");
        
        mMoreUserXsLv = (XsListView) contentLayout.findViewById(R.id.more_search_user_result_lv);
        // Only bottom load-more paging is enabled; pull-to-refresh is off.
        mMoreUserXsLv.disallowPullRefreshView();
        mMoreUserXsLv.setPullLoadEnable(true);
        mMoreUserXsLv.setScrollable(true);

        mDefenderUserAdapter.setList(mMoreFanUserbeanList);
        mMoreUserXsLv.setAdapter(mDefenderUserAdapter);
        
    }
    
    protected void initTitle() {
        
    }
    
    @Override
    public void onBackPressed() {
        // the result must be set before super finishes the activity
        getIntent().putExtra("subscribe_count", mSubscribeCount);
        setResult(RESULT_OK, getIntent());
        
        super.onBackPressed();
        
        this.finish();
    }
    
    protected void initData() {
        
        mUserId = getIntent().getExtras().getString("user_id");
        mLoginUserId = sp.getValue("misanix_userid", "");
        // The adapter receives the login id at construction, so it has to be read from preferences
        // first.
        mDefenderUserAdapter = new DefenderUserAdapter(mContext, mLoginUserId);

    }
    
    protected void setListeners() {

        mMoreUserXsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A 9dp top gap is shown only while the first row is at the top and is recomputed
                // on every scroll callback.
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
                // Mirrors onBackPressed so the count is returned on either exit path.
                getIntent().putExtra("subscribe_count", mSubscribeCount);
                setResult(RESULT_OK, getIntent());
                
                UserCenterGiftsRankActivity.this.finish();

            }
        });
        
        mMoreUserXsLv.setXListViewListener(new XsListView.IXListViewListener() {
            
            @Override
            public void onRefresh(XsListView view) {
                
            }
            
            @Override
            public void onLoadMore(XsListView view) {
                
                // Each load-more fetches the page after the last stored cursor.
                getUserCenterGiftsRankRequest();
            }
        });
        
        mDefenderUserAdapter.setOnItemClickListener(new DefenderUserAdapter.OnItemClickListener() {
            
            @Override
            public void onItemClick(DefenderBean defenderBean) {
                // 关注 或 取关
                String followType;
                // An is_foucs value of "1" means already followed, so the tap unfollows; any other
                // value follows.
                if (defenderBean.getIs_foucs().equals("1")) {
                    followType = "delete";
                } else {
                    followType = "add";
                }
                
                followUserRequest(defenderBean, followType);
            }
            
            @Override
            public void onHeadClick(DefenderBean defenderBean) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", defenderBean.getUid());
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
            }
        });

    }
    
    public void getUserCenterGiftsRankRequest() {
        
        // The first call sends an empty cursor; later calls send whatever the previous response
        // stored.
        if (!TextUtils.isEmpty(mUserId)) {
            
            RequestService.Request request = RequestBuilderUtil.getGiftsRankListReq(mRemoteNextPageCursor, mUserId);
            
            RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
                
                @Override
                public void onCacheLoaded(String content) {
                    
                    // Cached and network content share one parser, so both append entries.
                    initSuccessFanUserReuslt(content);
                }
                
                @Override
                public void onSuccess(String content) {
                    
                    initSuccessFanUserReuslt(content);
                    
                }
                
                @Override
                public void onFailure(Throwable error, String errMsg) {
                    
                    ToastUtil.showToast(mContext, errMsg);
                    // Failure shows the server message and dismisses any dialog.
                    dismissDialog();
                }
            }, 502);
            
        }
    }
    
    public void initSuccessFanUserReuslt(String fansUserContent) {
        
        try {
            // data
            JSONObject jsonObject = new JSONObject(fansUserContent);
            int state = jsonObject.optInt("state");
            String reason = jsonObject.optString("reason");
            
            // Entries are appended only on state 1 with a non-empty list, while next_cursor below
            // is read regardless of state.
            if (state == 1) {

                // success
                JSONArray jsonArray = jsonObject.optJSONArray("defender_list");
                if (jsonArray != null && jsonArray.length() > 0) {

                    int jsonArrayLength = jsonArray.length();

                    List<DefenderBean> temp = new ArrayList<DefenderBean>();
                    for (int i = 0; i < jsonArrayLength; i++) {

                        temp.add(DefenderBean.createFromJSON(jsonArray.optJSONObject(i)));
                    }

                    mDefenderUserAdapter.addMoreData(temp);

                }
            }

            // 下一页cursor
            mRemoteNextPageCursor = jsonObject.optString("next_cursor");

            // 停止正在加载的View
            mMoreUserXsLv.stopLoadMore();
            
            // A missing next_cursor reads as an empty string, which hides the load-more view and
            // ends paging.
            if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
                // 禁止加载
                mMoreUserXsLv.disallowPullLoadView();
            }
        } catch (Exception e) {

            e.printStackTrace();
            // Unparseable content still stops the loading footer, leaving the cursor unchanged.
            mMoreUserXsLv.stopLoadMore();

        }
    }
    
    // 关注 或者 取消关注
    public void followUserRequest(final DefenderBean defenderBean, final String type) {

        String followUserId = defenderBean.getUid();

        if (!TextUtils.isEmpty(followUserId)) {

            // Unlike the list request, the acting user here is the logged-in id.
            RequestService.Request request = RequestBuilderUtil.followUserReq(type, mLoginUserId, followUserId);
            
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

                            // On state 1, "add" raises the count by one and any other type lowers
                            // it.
                            if (type.equals("add")) {
                                mSubscribeCount++;
                            } else {
                                mSubscribeCount--;
                            }

                            // optInt returns 0 when follow_state is missing, so the entry then
                            // shows as not followed; it is stored as a string to match the "1"
                            // check in onItemClick.
                            int followState = jsonObject.optInt("follow_state");
                            defenderBean.setIs_foucs(String.valueOf(followState));
                            mDefenderUserAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Throwable error, String errMsg) {

                    // On failure only the message is shown; the entry's flag and the count are
                    // left unchanged.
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

        // True only for two non-empty, equal ids; an empty id on either side gives false.
        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(userId) && mUserId.equals(userId);
    }

}
