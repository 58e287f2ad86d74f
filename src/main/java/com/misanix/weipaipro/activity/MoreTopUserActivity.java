/*
 * Shows a cursor-paged list of top users that can be followed, unfollowed or opened. init wires
 * things up in an order that matters, then requests the first page, and each load-more repeats the
 * request with the cursor from the previous reply. Every reply, cached or fresh, is parsed by
 * initSuccessAllTopUserListReuslt, which appends users through the adapter, stores the next cursor
 * and turns paging off once the cursor comes back empty. Tapping an item sends a follow or
 * unfollow request and writes the server's returned state back into the tapped bean.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.TopUserAdapter;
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

public class MoreTopUserActivity extends MisaNixBaseActivity {

    private XsListView mMoreUserXsLv;
    private TopUserAdapter mTopUserAdapter;
    private ImageButton backBt;
    /**
     * Backing list handed to the adapter in findViewByIds; it is created in the constructor so it
     * exists before any view setup or reply.
     */
    private List<FollowUserBean> mFollowUserBeanList;
    /**
     * Logged-in user id read from preferences and sent as the follower in follow requests; it
     * defaults to an empty string.
     */
    private String mUserId;

    /**
     * Paging cursor sent with each list request: empty asks for the first page, and after each
     * parsed reply it holds that reply's next_cursor.
     */
    private String mRemoteNextPageCursor = "";

    public MoreTopUserActivity() {
        this.mFollowUserBeanList = new ArrayList<FollowUserBean>();
    }

    @Override
    protected void settingInfo() {
        this.titleName = "搜索界面";
        this.supportFullScreen = true;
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
     * Order matters here: initData creates the adapter that findViewByIds hands the list to, and
     * setListeners needs the views already found, so the first request goes out last.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getAllTopUserListRequest();
    }

    protected void findViewByIds() {
        backBt = (ImageButton) contentLayout.
                findViewById(R.id.more_search_user_result_back_btn);
        mMoreUserXsLv = (XsListView) contentLayout.
                findViewById(R.id.more_search_user_result_lv);

        // Only pull-up loading is used; pull-down refresh is turned off, which matches the empty
        // onRefresh below.
        mMoreUserXsLv.disallowPullRefreshView();
        mMoreUserXsLv.setPullLoadEnable(true);
        mMoreUserXsLv.setScrollable(true);

        mTopUserAdapter.setList(mFollowUserBeanList);
        mMoreUserXsLv.setAdapter(mTopUserAdapter);

    }

    protected void initTitle() {
    }

    protected void initData() {
        mUserId = sp.getValue("misanix_userid", "");
        mTopUserAdapter = new TopUserAdapter(mContext);
    }

    protected void setListeners() {
        mMoreUserXsLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Keeps a 9dp top gap only while the first row is the topmost visible row; once
                // the list scrolls past it, the margin drops to 0.
                if (firstVisibleItem != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMoreUserXsLv.
                            getLayoutParams();
                    lp.topMargin = 0;
                    mMoreUserXsLv.setLayoutParams(lp);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMoreUserXsLv.
                            getLayoutParams();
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
        mMoreUserXsLv.setXListViewListener(new XsListView.IXListViewListener() {
            @Override
            public void onRefresh(XsListView view) { // 下拉刷新
            }

            @Override
            public void onLoadMore(XsListView view) {
                getAllTopUserListRequest();// 上拉加载
            }
        });
        mTopUserAdapter.setOnItemClickListener(new TopUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FollowUserBean followUserBean) {
                String followType;
                // A follow_state of 1 sends delete to unfollow; any other value, such as 0, sends
                // add.
                followType = followUserBean.getFollow_state() == 1 ? "delete" : "add";
                followUserRequest(followUserBean, followType);
            }

            @Override
            public void onUserCenterClick(FollowUserBean followUserBean) {
                Bundle bundle = new Bundle();
                // The tapped user's id reaches UserCenterActivity under the user_id key.
                bundle.putString("user_id", followUserBean.getUser_id());
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class,
                        bundle);
            }
        });
    }

    /***************************** 网络请求 ***********************************************/
    /**
     * 分页获取热门用户列表
     */
    public void getAllTopUserListRequest() {
        // With the cursor still empty, this asks for the first page of the top list.
        RequestService.Request request = RequestBuilderUtil.getTopUserListReq("top", mRemoteNextPageCursor);
        // The users listed before this request; what its cached copy adds after them gives way
        // to the fresh reply.
        final int listedBefore = mFollowUserBeanList.size();
        RequestService.getInstance(mContext).
                requestData(request, new RequestService.XsCallBackListener() {
                    @Override
                    public void onCacheLoaded(String content) {
                        // Cached and fresh content both go through the same handler. The fresh
                        // one first takes back the users the cached one appended.
                        initSuccessAllTopUserListReuslt(content);
                    }

                    @Override
                    public void onSuccess(String content) {
                        // Drops whatever was appended after listedBefore, such as a cached page,
                        // so the same page does not appear twice. For example, with 20 users
                        // before the request and 20 more from the cache, the list is cut back to
                        // 20 before the fresh 20 are added.
                        mFollowUserBeanList.subList(listedBefore, mFollowUserBeanList.size()).clear();
                        // Tells the list the rows are gone before the fresh reply is parsed.
                        mTopUserAdapter.notifyDataSetChanged();
                        initSuccessAllTopUserListReuslt(content);
                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        ToastUtil.showToast(mContext, errMsg);
                        // The cursor is left unchanged, so the next load-more asks for the same
                        // page again.
                        mMoreUserXsLv.stopLoadMore();
                    }
                }, 500);
    }

    /*************************** 处理网络请求返回结果 *******************************************/
    public void initSuccessAllTopUserListReuslt(String topUserListContent) {
        try {
            JSONObject jsonObject = new JSONObject(topUserListContent);
            // optInt yields 0 when state is missing, so such a reply adds no users.
            int state = jsonObject.optInt("state");
            String reason = jsonObject.optString("reason");
            if (state == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("user_list");
                // A missing or empty user_list adds nothing, but the cursor below is still
                // updated.
                if (jsonArray != null && jsonArray.length() > 0) {
                    int jsonArrayLen = jsonArray.length();
                    List<FollowUserBean> tempList = new ArrayList<FollowUserBean>();
                    for (int i = 0; i < jsonArrayLen; i++) {
                        tempList.add(FollowUserBean.
                                createFromJSON(jsonArray.getJSONObject(i)));
                    }
                    // The adapter appends this page after the users already shown.
                    mTopUserAdapter.addMoreData(tempList);
                }
            }
            // Read whatever the state is; optString gives an empty string when next_cursor is
            // absent, and that ends paging below.
            mRemoteNextPageCursor = jsonObject.optString("next_cursor");
            mMoreUserXsLv.stopLoadMore();
            // An empty cursor means there is no further page, so pull-up loading is turned off.
            if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
                mMoreUserXsLv.disallowPullLoadView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure before the cursor line leaves the cursor as it was, so a later
            // load-more repeats the same page request.
            mMoreUserXsLv.stopLoadMore();
        }

    }

    /**
     * 关注用户
     */
    public void followUserRequest(final Object object, String type) {
        // Accepts either bean type; for any other object, or for an empty id, no request is sent.
        String followUserId = "";
        if (object instanceof SearchUserbean) {
            followUserId = ((SearchUserbean) object).getUserId();
        } else if (object instanceof FollowUserBean) {
            followUserId = ((FollowUserBean) object).getUser_id();
        }
        if (!TextUtils.isEmpty(followUserId)) {
            RequestService.Request request = RequestBuilderUtil.
                    followUserReq(type, mUserId, followUserId);
            RequestService.getInstance(mContext).
                    requestData(request, new RequestService.XsCallBackListener() {
                        // Cached replies are ignored, so only the server's answer changes the
                        // follow state.
                        @Override
                        public void onCacheLoaded(String content) {

                        }

                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                int state = jsonObject.optInt("state");
                                String reason = jsonObject.optString("reason");
                                if (state == 1) {
                                    // The server's follow_state is stored rather than flipping the
                                    // local value, so the bean matches the server; a missing field
                                    // stores 0.
                                    int followState = jsonObject.
                                            optInt("follow_state");
                                    if (object instanceof SearchUserbean) {
                                        ((SearchUserbean) object).setFollowState(followState);
                                    } else if (object instanceof FollowUserBean) {
                                        ((FollowUserBean) object).setFollow_state(followState);
                                    }
                                    // Redraws the rows so the changed follow state shows.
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
