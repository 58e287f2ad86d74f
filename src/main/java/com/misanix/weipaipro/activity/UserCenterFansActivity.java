/*
 * Shows a paged fan list for the user named in the intent and lets the viewer follow or unfollow
 * each fan. init reads the extras and the stored login id, binds the views and listeners, then
 * loads the first page. Later pages use the server cursor until it comes back empty. Each
 * successful follow change adjusts mSubscribeCount, which both the back button and system back
 * return to the caller as the subscribe_count extra.
 */
package com.misanix.weipaipro.activity;

import android.app.Activity;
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

public class UserCenterFansActivity extends MisaNixBaseActivity {
    private ImageButton backBt;
    private XsListView mMoreUserXsLv;

    /**
     * Read from shared preferences under misanix_userid, defaulting to ""; compared with mUserId
     * to decide whether subscribe buttons show.
     */
    private String mLoginUserId;
    private String mUserId;
    private String mNickName;
    // 服务器端下一页游标
    private String mRemoteNextPageCursor = "";

    private List<UserBaseBean> mMoreFanUserbeanList = new ArrayList<UserBaseBean>();
    private FollowOrFansUserAdapter mMoreFanUsersAdapter;
    /**
     * Net change in follows made on this screen. It starts at 0, gains 1 for each successful add
     * and loses 1 for each other successful action, so two adds and one delete give 1.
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

    @Override
    public void onBackPressed() {
        // System back returns the same subscribe_count result as the back button, so the caller
        // gets the delta either way.
        getIntent().putExtra("subscribe_count",mSubscribeCount);
        setResult(Activity.RESULT_OK, getIntent());
        super.onBackPressed();
        finish();
    }

    /**
     * initData must run before findViewByIds, because findViewByIds calls setList on the adapter
     * created in initData.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getUserCenterFansRequest();

    }

    /**
     * 控件初始化
     */
    protected void findViewByIds() {
        backBt = (ImageButton) contentLayout
                .findViewById(R.id.more_search_user_result_back_btn);

        ((TextView) contentLayout.findViewById(R.id.more_search_user_result_title_tv))
                .setText("粉丝列表");

        mMoreUserXsLv = (XsListView) contentLayout
                .findViewById(R.id.more_search_user_result_lv);

         mMoreUserXsLv.disallowPullRefreshView();
        mMoreUserXsLv.setPullLoadEnable(true);
        mMoreUserXsLv.setScrollable(true);
        mMoreFanUsersAdapter.setList(mMoreFanUserbeanList);
        mMoreUserXsLv.setAdapter(mMoreFanUsersAdapter);
    }

    protected void initTitle() {
    }

    protected void initData() {
        mUserId = getIntent().getExtras().getString("user_id");
        mLoginUserId = sp.getValue("misanix_userid","");
        mNickName = getIntent().getExtras().getString("nick_name");
        mMoreFanUsersAdapter = new FollowOrFansUserAdapter(mContext);
        // 如果非本用户，订阅按钮显示隐藏
        if (isCurrentUser(mLoginUserId)) {
            mMoreFanUsersAdapter.setmShowSubscribeBt(true);
        } else {
            mMoreFanUsersAdapter.setmShowSubscribeBt(false);
        }
    }

    protected void setListeners() {
        mMoreUserXsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMoreUserXsLv
                            .getLayoutParams();
                    lp.topMargin = 0;
                    mMoreUserXsLv.setLayoutParams(lp);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMoreUserXsLv
                            .getLayoutParams();
                    lp.topMargin = DeviceUtil.dip2px(mContext, 9f);
                    mMoreUserXsLv.setLayoutParams(lp);
                }
            }
        });
        backBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getIntent().putExtra("subscribe_count",mSubscribeCount);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        });
        mMoreUserXsLv
                .setXListViewListener(new XsListView.IXListViewListener() {

                    @Override
                    public void onRefresh(XsListView view) {

                    }

                    @Override
                    public void onLoadMore(XsListView view) {
                        getUserCenterFansRequest();
                    }
                });

        mMoreFanUsersAdapter
                .setOnItemClickListener(new FollowOrFansUserAdapter.OnItemClickListener() {

                    @Override
                    public void onUserCenterClick(UserBaseBean userSubscribe) {
                        Bundle args = new Bundle();
                        args.putString("user_id", userSubscribe.getUserId());
                        PageRedirectUtil.redirectTo(mContext,
                                UserCenterActivity.class, args);
                    }

                    @Override
                    public void onItemClick(UserBaseBean userSubscribe) {
                        String actionDetail = "";
                        // Follow state is held as a string here; "1" means followed and selects
                        // delete, and any other value selects add.
                        if (userSubscribe.getFollow_state().equals("1")) {
                            actionDetail = "delete";
                        } else {
                            actionDetail = "add";
                        }
                        followUserRequest(userSubscribe, actionDetail);
                    }

                });

    }

    /**
     * 获取粉丝列表
     */
    public void getUserCenterFansRequest() {
    	// With no user id, no request is sent and the list stays empty.
    	if(TextUtils.isEmpty(mUserId)){
    		return;
    	}
        RequestService.Request request = RequestBuilderUtil
                .getUserCenterFansReq(mRemoteNextPageCursor, mUserId, "");
        RequestService.getInstance(mContext).requestData(request,
                new RequestService.XsCallBackListener() {

                    @Override
                    public void onCacheLoaded(String responseString) {
                        initSuccessFanUserReuslt(responseString);
                    }

                    @Override
                    public void onSuccess(String responsString) {
                        initSuccessFanUserReuslt(responsString);
                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        ToastUtil.showToast(mContext, errMsg);
                        dismissDialog();
                        mMoreUserXsLv.stopLoadMore();
                    }
                }, 502);
    }

    /**
     * 处理粉丝列表结果
     */
    public void initSuccessFanUserReuslt(String fansUserContent) {

        // Parse errors are printed and otherwise ignored; the cursor keeps its previous value.
        try {

            JSONObject jsonObjectData = new JSONObject(fansUserContent);
            int state = jsonObjectData.optInt("state");
            String reason = jsonObjectData.optString("reason");
            // 解析数据
            if (state == 1) {
                // 用户列表
                JSONArray jsonArray = jsonObjectData.optJSONArray("user_list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int jsonArrayLength=jsonArray.length();
                    
                    // 取一页数据
                    List<UserBaseBean> temp = new ArrayList<>();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        temp.add(UserBaseBean.createFromJSON(jsonArray
                                .optJSONObject(i)));
                    }

                    mMoreFanUsersAdapter.addMoreData(temp);
                }
            }

            // The cursor is updated whether or not state was 1; a missing next_cursor becomes "",
            // which turns load-more off below.
            mRemoteNextPageCursor = jsonObjectData.optString("next_cursor");
            mMoreUserXsLv.stopLoadMore();
            if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
                mMoreUserXsLv.disallowPullLoadView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加or赎回关注
     * 
     * @param userSubscribe
     *            赎回或者关注对象
     * @param actionDetail
     *            行为详情 add delete
     */
    public void followUserRequest(final UserBaseBean userSubscribe,
            final String actionDetail) {

        // 人员id
        String followUserId = userSubscribe.getUserId();

        // A fan with no id is skipped without any request.
        if (TextUtils.isEmpty(followUserId)) {
            return;
        }

        // mUserId is sent as the acting user; initData enables the button only when it equals the
        // logged-in id.
        RequestService.Request request = RequestBuilderUtil.followUserReq(
                actionDetail, mUserId, followUserId);
        RequestService.getInstance(mContext).requestData(request,
                new RequestService.XsCallBackListener() {
                    @Override
                    public void onCacheLoaded(String responseString) {

                    }

                    @Override
                    public void onSuccess(String responsString) {
                        try {
                            JSONObject jsonObjectData = new JSONObject(
                                    responsString);
                            int state = jsonObjectData.optInt("state");
                            String msg = jsonObjectData.optString("reason");
                            // 解析数据
                            if (state == 1) {
                                // Only the exact string "add" counts up; "delete" or any other
                                // action counts down.
                                if(actionDetail.equals("add")){
                                    mSubscribeCount++;
                                }else{
                                    mSubscribeCount--;
                                }
                                // 粉丝状态，0 赎回关注 1关注
                                int followState = jsonObjectData
                                        .optInt("follow_state");
                                // Stored back as a string, matching the equals("1") check in
                                // onItemClick.
                                userSubscribe.setFollow_state(String
                                        .valueOf(followState));
                                mMoreFanUsersAdapter.notifyDataSetChanged();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True only when both ids are non-empty and equal; an empty login id gives false.
     */
    protected boolean isCurrentUser(String userId) {
        boolean isCurrentUser = false;

        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(userId)
                && mUserId.equals(userId)) {
            isCurrentUser = true;
        }
        return isCurrentUser;
    }

}
