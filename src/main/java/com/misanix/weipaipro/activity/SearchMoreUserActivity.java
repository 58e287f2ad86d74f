/*
 * Shows a paged list of users who match a search key from the intent, and lets the viewer follow
 * or unfollow each one. init reads the extras, builds the adapter, binds the views and listeners,
 * then sends the first search. Each load-more gesture sends the next request with the stored
 * server cursor. Cached and fresh responses both go through initSuccessSearchUserReuslt, which
 * hands each page to the adapter, stores the next cursor, and turns load-more off once the cursor
 * is empty. Tapping a row calls followUserRequest, which writes the server's follow_state back
 * into that row's bean and redraws the list.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.SearchUserAdapter;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.bean.SearchUserbean;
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

public class SearchMoreUserActivity extends MisaNixBaseActivity {

    private ImageButton backBt;
    private XsListView mMoreUserXsLv;

    /**
     * Taken from the user_id extra and sent to followUserReq as the acting user, next to the
     * target's id.
     */
    private String mUserId;
    // 服务器端下一页游标
    private String mRemoteNextPageCursor = "";

    /**
     * Given to the adapter by setList in findViewByIds; later pages reach the adapter through
     * addMoreData, not through direct edits here.
     */
    private List<SearchUserbean> mMoreSearchUserbeanList = new ArrayList<SearchUserbean>();
    private SearchUserAdapter mMoreSearchUserAdapter;
    /**
     * Taken from the search_key extra; sent with every page request and also given to the adapter.
     */
    private String mSearchKey;

    @Override
    protected void settingInfo() {
        titleName = "搜索界面";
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
     * initData must run before findViewByIds, because findViewByIds calls setList on the adapter
     * that initData creates. The first search is sent last, after the list view exists, since the
     * response handler calls stopLoadMore on it.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        searchUserListRequest(mSearchKey);

    }

    /**
     * 控件初始化
     */
    protected void findViewByIds() {
        backBt = (ImageButton) contentLayout
                .findViewById(R.id.more_search_user_result_back_btn);
        mMoreUserXsLv = (XsListView) contentLayout
                .findViewById(R.id.more_search_user_result_lv);
        // Only bottom load-more is used, which is why onRefresh below is empty.
        mMoreUserXsLv.disallowPullRefreshView();
        mMoreUserXsLv.setPullLoadEnable(true);
        mMoreUserXsLv.setScrollable(true);
        mMoreSearchUserAdapter.setList(mMoreSearchUserbeanList);
        mMoreUserXsLv.setAdapter(mMoreSearchUserAdapter);
    }

    protected void initTitle() {
    }

    protected void initData() {
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        mUserId = getIntent().getExtras().getString("user_id");
        mSearchKey = getIntent().getExtras().getString("search_key");
        mMoreSearchUserAdapter = new SearchUserAdapter(mContext);
        mMoreSearchUserAdapter.setmSearchKey(mSearchKey);

    }

    protected void setListeners() {
        mMoreUserXsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // The top margin is 9dp only while item 0 is the first visible row, and 0 once the
                // list is scrolled past it, so the gap shows only at the top.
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
                        // Reuses mRemoteNextPageCursor, which the last parsed response left in
                        // place, so this call fetches the following page.
                        searchUserListRequest(mSearchKey);
                    }
                });

        mMoreSearchUserAdapter.setmShowSubscribeBt(true);

        mMoreSearchUserAdapter
                .setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {

                    @Override
                    public void onUserCenterClick(SearchUserbean searchUserbean) {
                        Bundle args = new Bundle();
                        args.putString("user_id", searchUserbean.getUserId());
                        PageRedirectUtil.redirectTo(mContext,
                                UserCenterActivity.class, args);
                    }

                    @Override
                    public void onItemClick(SearchUserbean searchUserbean) {
                        String actionDetail = "";
                        // A state of 1 means already followed, so the toggle sends delete; any
                        // other value sends add.
                        if (searchUserbean.getFollowState() == 1) {
                            actionDetail = "delete";
                        } else {
                            actionDetail = "add";
                        }
                        followUserRequest(searchUserbean, actionDetail);
                    }
                });

    }

    /**
     * 搜索用户
     */
    public void searchUserListRequest(String searchString) {
        // On the first call the cursor is still "", so the request asks for the first page.
        RequestService.Request request = RequestBuilderUtil.searchUserListReq(
                searchString, mRemoteNextPageCursor);
        RequestService.getInstance(mContext).requestData(request,
                new RequestService.XsCallBackListener() {

                    // A cached response is parsed the same way as a network one and goes through
                    // the same page and cursor handling.
                    @Override
                    public void onCacheLoaded(String responseString) {
                        initSuccessSearchUserReuslt(responseString);
                    }

                    @Override
                    public void onSuccess(String responsString) {
                        initSuccessSearchUserReuslt(responsString);
                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        ToastUtil.showToast(mContext, errMsg);
                        // Ends the loading footer so it does not stay stuck after a failed page.
                        dismissDialog();
                        mMoreUserXsLv.stopLoadMore();
                    }
                }, 502);

    }

    /**
     * 处理搜索用户结果
     */
    public void initSuccessSearchUserReuslt(String searchUserContent) {

        // Any parse error is caught and printed. The cursor then keeps its old state and the
        // load-more footer is stopped.
        try {

            JSONObject jsonObjectData = new JSONObject(searchUserContent);
            int state = jsonObjectData.optInt("state");
            String msg = jsonObjectData.optString("reason");
            // 解析数据
            if (state == 1) {
                // 用户列表
                JSONArray jsonArray = jsonObjectData
                        .optJSONArray("user_list");
                // With a null or empty user_list no rows are added, but the cursor below is still
                // updated.
                if (jsonArray != null && jsonArray.length() > 0) {
                    int jsonArrayLength = jsonArray.length();

                    // 取一页数据
                    List<SearchUserbean> temp = new ArrayList<SearchUserbean>();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        temp.add(SearchUserbean.createFromJSON(jsonArray
                                .optJSONObject(i)));
                    }

                    mMoreSearchUserAdapter.addMoreData(temp);
                }
            }

            // 游标
            mRemoteNextPageCursor = jsonObjectData.optString("next_cursor");
            // next_cursor is stored even when state is not 1. optString returns "" when the key is
            // missing, and that empty cursor turns load-more off below.
            mMoreUserXsLv.stopLoadMore();
            // For example, a final page that returns next_cursor "" makes the list call
            // disallowPullLoadView, so the load-more view is switched off.
            if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
                mMoreUserXsLv.disallowPullLoadView();
            }

        } catch (Exception e) {
            e.printStackTrace();
            mMoreUserXsLv.stopLoadMore();
        }
    }

    /**
     * 添加or赎回关注
     * 
     * @param followTarget
     *            赎回或者关注对象
     * @param actionDetail
     *            行为详情 add delete
     */
    public void followUserRequest(final Object followTarget,
            final String actionDetail) {

        // 人员id
        String followUserId = "";
        // Accepts either bean type. A null or any other object fails both instanceof checks, which
        // leaves the id empty, so the method returns before sending anything.
        if (followTarget instanceof SearchUserbean) {
            followUserId = ((SearchUserbean) followTarget).getUserId();
        } else if (followTarget instanceof FollowUserBean) {
            followUserId = ((FollowUserBean) followTarget).getUser_id();
        }

        // 关注的用户id为空时不请求
        if (TextUtils.isEmpty(followUserId)) {
            return;
        }

        // actionDetail is "add" or "delete", as chosen in onItemClick.
        RequestService.Request request = RequestBuilderUtil.followUserReq(
                actionDetail, mUserId, followUserId);
        RequestService.getInstance(mContext).requestData(request,
                new RequestService.XsCallBackListener() {
                    // A cached follow response is ignored; only the network result updates the
                    // bean.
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
                                // 粉丝状态，0 赎回关注 1关注
                                int followState = jsonObjectData
                                        .optInt("follow_state");
                                // follow_state (0 if missing, through optInt) is written into the
                                // same bean the click handed in, so the notifyDataSetChanged below
                                // redraws that row with its new state.
                                if (followTarget instanceof SearchUserbean) {
                                    ((SearchUserbean) followTarget)
                                            .setFollowState(followState);

                                } else if (followTarget instanceof FollowUserBean) {
                                    ((FollowUserBean) followTarget)
                                            .setFollow_state(followState);
                                }

                                mMoreSearchUserAdapter
                                        .notifyDataSetChanged();

                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        // On failure the bean keeps its old follow state and the list is not
                        // redrawn.
                        ToastUtil.showToast(mContext, errMsg);
                    }
                }, 502);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
