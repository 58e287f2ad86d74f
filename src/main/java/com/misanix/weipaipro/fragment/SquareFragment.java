/*
 * Shows a tab with a carousel of ad images above a pull-to-refresh list of video entries, both
 * loaded from the server. On view creation, init builds the adapters, shows the loading empty view
 * and wires the list listeners, then sends the ad request and the list request. Paging depends on
 * two cursors, mRemoteNextPageCursor and mRandCursor, which these requests read and update.
 * mPullLoad decides whether a page replaces the list or is appended to it. A cached list response
 * is shown first, then rolled back and replaced when the network response arrives.
 */
package com.misanix.weipaipro.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.WebViewActivity;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.adapter.SquareGridViewAdapter;
import com.misanix.weipaipro.bean.AdvImageBean;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.bean.VideoListBean;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.widget.AutoSlippingViewPager;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微拍广场主tab
 */
public class SquareFragment extends MisaNixBaseFragment{
    /**
     * Carousel header added to the list; its auto-scrolling is started in onResume and stopped in
     * onPause and onDestroy.
     */
    private AutoSlippingViewPager mAdvAdapter;
    // 上拉加载到远台的下一页ID
    private String mRemoteNextPageCursor = "";
    /**
     * Empty after loadDataFromServer and stays empty while paging from there; onRefresh sets it to
     * "0", and from then on it follows each response's next_cursor.
     */
    private String mRandCursor = "";
    /**
     * Time of the last list result; it is still 0 when handed to the list view in findViewByIds.
     */
    private long mCacheTime = 0;
    private int mPage = 0;
    /**
     * True after onRefresh, so the next page replaces the list; false after onLoadMore, so the
     * page is appended. loadDataFromServer leaves it unchanged.
     */
    private boolean mPullLoad;//是否是下拉刷新
    private SquareGridViewAdapter mSquareGridViewAdapter;//gridview的adapter
    //微拍视频视频列表
    private List<VideoBean> mVideoBeanList;
    private XsListView mContentLv;

    /**
     * Replaced on every ad response; the click listener reads this field at click time, so indexes
     * always map into the latest ads.
     */
    private List<AdvImageBean> squareAdvList = new ArrayList<>();

    @Override
    protected void settingInfo() {
        // Only assigns the EventUtil.HOME key; the MobclickAgent events below use keys from the
        // same group.
        mFragmentName = EventUtil.HOME.HOME_SQUARE;
    }

    @Override
    protected void initCustomView() {
        setXsContentView(R.layout.fragment_square_layout);
        init();
    }

    @Override
    protected void initCustomData() {

    }

    /**
     * Order matters: initData creates both adapters that findViewByIds attaches, setListeners
     * needs mContentLv from findViewByIds, and the server load runs last.
     */
    protected void init() {
        initData();
        initTitle();
        findViewByIds();
        setListeners();

        loadDataFromServer();
    }

    protected void initTitle() {
        globalTitleView.setVisibility(View.GONE);
        // Type 1 is shown until the first list result hides it; failures switch to type 2 and an
        // empty first page to type 3.
        mEmptyView.setEmptyType(1);
        mEmptyView.setVisibility(View.VISIBLE);
        // Tapping the empty view shows the type 1 state again and restarts the full load, ads
        // included.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setEmptyType(1);
                mEmptyView.setVisibility(View.VISIBLE);
                loadDataFromServer();
            }
        });
    }

    protected void initData() {
        mAdvAdapter = new AutoSlippingViewPager(mContext);
        mSquareGridViewAdapter = new SquareGridViewAdapter(mContext);
        mVideoBeanList = new ArrayList<>();
    }

    protected void findViewByIds() {
        mContentLv = (XsListView)contentLayout.findViewById(R.id.contentLv);

        mContentLv.setDivider(null);
        mContentLv.setPullRefreshEnable(true);
        // Load-more is re-enabled on each refresh, because a response without next_cursor disables
        // it.
        mContentLv.setPullLoadEnable(true);
        mContentLv.setScrollable(true);
        mContentLv.setCacheTime(mCacheTime);

        // The header view is bound to the list and added before the list adapter is set.
        mAdvAdapter.initXlistView(mContentLv);
        mContentLv.addHeaderView(mAdvAdapter);
        mContentLv.setAdapter(mSquareGridViewAdapter);

    }

    protected void setListeners() {
        mContentLv.setXListViewListener(new XsListView.IXListViewListener() {
            @Override
            public void onRefresh(XsListView view) {
                MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_SQUARE_PULL_DOWN);
                // A refresh starts from the first page: the remote cursor is cleared and the rand
                // cursor becomes "0" if empty, so the result handler clears the adapter.
                mRemoteNextPageCursor = "";
                if (TextUtils.isEmpty(mRandCursor)) {
                    mRandCursor = "0";
                }
                mPullLoad = true;
                mContentLv.setPullLoadEnable(true);
                // 获取服务器最新数据
                getSquareListRequest();
            }

            @Override
            public void onLoadMore(XsListView view) {
                // With a rand cursor set, the remote cursor is cleared, so the request carries
                // only the rand cursor and the handler treats the reply as a first-page result.
                if (!TextUtils.isEmpty(mRandCursor)) {
                    mRemoteNextPageCursor = "";
                }
                mPullLoad = false;
                // 获取下一页
                getSquareListRequest();
            }
        });

        mSquareGridViewAdapter.setOnItemClickListener(new SquareGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoBean bean) {
                MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_RECORD_OPEN_VIDEO);
                // The video activity receives the blog id, video URL and nickname as title.
                Bundle bundle = new Bundle();
                bundle.putBoolean("hide_more_button", true);
                bundle.putBoolean("isInfo", true);
                bundle.putSerializable("blog_id", bean.getBlog_id());
                bundle.putSerializable("path", bean.getVideo_url());
                bundle.putSerializable("title", bean.getNickname());
                PageRedirectUtil.redirectTo(mContext, MisanixVideoActivity.class, bundle);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdvAdapter != null) {
            // The carousel resumes scrolling whenever the fragment becomes visible again.
            mAdvAdapter.setAutoSlipping(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdvAdapter != null) {
            mAdvAdapter.stopAutoSlipping();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdvAdapter != null) {
            mAdvAdapter.stopAutoSlipping();
        }
    }

    /**
     * 请求数据
     */
    public void loadDataFromServer() {
        // Both cursors and the list are reset so the next request fetches the first page;
        // mPullLoad keeps its last value.
        mRemoteNextPageCursor = "";
        mRandCursor = "";
        if (mSquareGridViewAdapter != null) {
            mSquareGridViewAdapter.cleanData();
        }

        // The two requests are independent, and their callbacks can arrive in either order.
        getHomeAdvRequest();
        getSquareListRequest();
    }

    /**
     * 获取广告图
     */
    private void getHomeAdvRequest() {
        RequestService.Request request = RequestBuilderUtil.getHomeAdvReq("1");
        RequestService.getInstance(getActivity()).requestData(request, new RequestService.XsCallBackListener() {
            @Override
            public void onCacheLoaded(String content) {
            }

            @Override
            public void onSuccess(String content) {
                // A fresh list is created before parsing, so a parse error leaves a partial list
                // that is not shown.
                squareAdvList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int state = jsonObject.optInt("state");
                    jsonObject.optString("reason");
                    // Only state 1 is handled; any other state leaves the header as it was.
                    if (state == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("adlist");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            AdvImageBean tempBean;
                            int jsonArrayLength = jsonArray.length();
                            for (int i = 0; i < jsonArrayLength; i++) {
                                tempBean = AdvImageBean.createFromJSON(jsonArray.getJSONObject(i));
                                squareAdvList.add(tempBean);
                            }
                        }

                        // Non-empty ads rebuild the carousel from page 0 with 5000 ms looping; an
                        // empty list hides the header.
                        if (squareAdvList != null && squareAdvList.size() > 0) {
                            mAdvAdapter.removeViews();
                            mAdvAdapter.setViews(squareAdvList);
                            mAdvAdapter.setCurrentPage(0);
                            mAdvAdapter.setAutoLooper(true);
                            mAdvAdapter.setAutoSlipping(true);
                            mAdvAdapter.setLooperTime(5000);
                            mAdvAdapter.setIndicatorPadding(6);
                            mAdvAdapter.showRootView();
                            mAdvAdapter.setOnPageItemClickListener(new AutoSlippingViewPager.OnPageItemClickListener() {
                                @Override
                                public void onItemClicked(int index) {
                                    // The index is treated as 1-based. For example, with 3 ads,
                                    // index 1 gives pos 0, index 5 is clamped to pos 2, and index
                                    // 0 gives -1 and is ignored.
                                    int pos;
                                    if (index > squareAdvList.size()) {
                                        pos = squareAdvList.size() - 1;
                                    } else {
                                        pos = index - 1;
                                    }
                                    if (pos >= 0) {
                                        AdvImageBean bean = squareAdvList.get(pos);
                                        String linkUrl = bean.getUrl();
                                        // Links are checked in this order: a user_diary link, then
                                        // a contacts profile link handed to another app, then http
                                        // or https. Any other link does nothing.
                                        if (linkUrl.contains("user_diary")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("blog_id", Uri.parse(linkUrl).getLastPathSegment());// 获取 videoid 例如: misanix://user_diary/blog_id/142804
                                            PageRedirectUtil.redirectTo(mContext, MisanixVideoActivity.class, bundle);
                                        } else if (linkUrl.startsWith("weixin://contacts/profile")) {
                                            Uri content_url = Uri.parse(linkUrl);
                                            Intent intent = new Intent();
                                            intent.setData(content_url);
                                            intent.setAction(Intent.ACTION_MAIN);
                                            // The intent targets an explicit activity of another
                                            // package and runs in a new task.
                                            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } else if (URLUtil.isNetworkUrl(linkUrl)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", bean.getTitle());
                                            bundle.putString("url", bean.getUrl());
                                            PageRedirectUtil.redirectTo(mContext, WebViewActivity.class, bundle);
                                        }
                                    }
                                }
                            });
                        } else {
                            mAdvAdapter.hideRootView();
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String errMsg) {
                // If the ad request fails, the header is hidden.
                mAdvAdapter.hideRootView();
            }

        }, 502);
    }

    private void getSquareListRequest() {
        RequestService.Request request = RequestBuilderUtil.getSquareListReq(mRemoteNextPageCursor, mRandCursor);
        // Cursors are captured at send time, because a cache callback may already have advanced
        // them before the network reply arrives.
        final String requestCursor = mRemoteNextPageCursor;
        final String requestRandCursor = mRandCursor;
        // A one-element array works as a mutable flag that the anonymous callback can set.
        final boolean[] cacheShown = new boolean[1];
        RequestService.getInstance(getActivity()).requestData(request, new RequestService.XsCallBackListener() {
            @Override
            public void onCacheLoaded(String content) {
                cacheShown[0] = true;
                initSquareListResult(content);
                mEmptyView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String content) {
                // Example: sent with cursor "", the cached page sets mRemoteNextPageCursor to its
                // next_cursor. Here it is restored to "" and the adapter cleared, so the network
                // page replaces the cached one instead of being appended.
                if (cacheShown[0]) {
                    mRemoteNextPageCursor = requestCursor;
                    mRandCursor = requestRandCursor;
                    mSquareGridViewAdapter.cleanData();
                }
                initSquareListResult(content);
            }

            @Override
            public void onFailure(Throwable error, String errMsg) {
                // The empty view switches to type 2 but keeps its visibility, and both list
                // indicators stop.
                mEmptyView.setEmptyType(2);
                mContentLv.stopRefresh();
                mContentLv.stopLoadMore();
            }

        }, TextUtils.isEmpty(mRemoteNextPageCursor) ? ((TextUtils.isEmpty(mRandCursor) || mRandCursor.equals("0"))?
                503 : 502) : 502);
    }

    protected void initSquareListResult(String content) {
        mEmptyView.setVisibility(View.GONE);
        mContentLv.setVisibility(View.VISIBLE);
        // Each result, cached or network, counts as a successful refresh time.
        mCacheTime = System.currentTimeMillis();
        mContentLv.setSuccRefreshTime(mCacheTime);
        // The indicator is chosen from the cursor before the response is parsed.
        if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
            mContentLv.stopRefresh();
        } else {
            mContentLv.stopLoadMore();
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int state = jsonObject.optInt("state");
            jsonObject.optString("reason");
            // Any state other than 1 leaves the list and both cursors unchanged.
            if (state == 1) {
                VideoListBean videoListBean = VideoListBean.createFromJSON(jsonObject);
                if (videoListBean != null && videoListBean.getVideo_list() != null && videoListBean.getVideo_list().size() > 0) {
                    mVideoBeanList = videoListBean.getVideo_list();
                    // A rand cursor of "0" marks a refresh, so old rows are dropped before the new
                    // page is applied.
                    if (mRandCursor.equals("0")) {
                        mSquareGridViewAdapter.cleanData();
                    }
                    if(mPullLoad) {
                        mSquareGridViewAdapter.setList(mVideoBeanList);
                    }else {
                        mSquareGridViewAdapter.addMoreData(mVideoBeanList);
                    }
                } else {
                    // An empty first page shows the type 3 empty view and hides the list; an empty
                    // later page changes nothing except the cursors.
                    if (TextUtils.isEmpty(mRemoteNextPageCursor)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.setEmptyType(3);
                        mSquareGridViewAdapter.cleanData();
                        mContentLv.setVisibility(View.INVISIBLE);
                    }
                }
                //记录下一页的cursor
                if (!TextUtils.isEmpty(mRandCursor)) {
                    mRandCursor = videoListBean.getNext_cursor();
                }
                mRemoteNextPageCursor = videoListBean.getNext_cursor();
                mContentLv.stopRefresh();
                mContentLv.stopLoadMore();
                // A missing next_cursor marks the last page and disables the pull-load view until
                // the next refresh.
                if(TextUtils.isEmpty(mRemoteNextPageCursor)) {
                    mContentLv.disallowPullLoadView();
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void backTop() {
        if (mContentLv != null) {
            // Selecting position 0 jumps to the carousel header at the top.
            mContentLv.setSelection(0);
        }
    }

    /**
     * Lets callers set the rand cursor before a load; "0" makes the next result clear the list.
     */
    public void setmRandCursor(String mRandCursor) {
        this.mRandCursor = mRandCursor;
    }
}
