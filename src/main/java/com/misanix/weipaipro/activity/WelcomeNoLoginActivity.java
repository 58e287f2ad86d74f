/*
 * Shows a pull-to-refresh, page-by-page video list under an auto-sliding header pager, and offers
 * sign-in through Sina Weibo, Wechat, QZone or the account login screen. For the list,
 * requestVideoList sends a request using cursor. onVideoListLoaded then fills the adapter and
 * videoList and stores the next cursor, and the list view's refresh and load-more callbacks reset
 * or keep the cursor before asking again. For sign-in, a click picks a platform, records
 * platformName and starts ShareSDK's showUser with this activity as listener. The ShareSDK
 * callbacks post a Message to handler; on a completed authorization it sends the platform's user
 * data to the third-party login request, and this screen finishes when the server answers state 1.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.VideoListAdapter;
import com.misanix.weipaipro.bean.VideoListBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.ResponseHandler;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.AutoSlippingViewPager;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未登录用户的欢迎页面
 */
public class WelcomeNoLoginActivity extends MisaNixBaseActivity implements
        View.OnClickListener, PlatformActionListener {

    /**
     * Set to this instance in initAll; nothing in this class clears it.
     */
    public static WelcomeNoLoginActivity activityInstance;

    private AutoSlippingViewPager slippingPager;

    XsListView listView;

    @SuppressWarnings("rawtypes")
    private List videoList;

    /**
     * initLayout looks these sign-in views up and initListeners routes their clicks to onClick.
     */
    private RelativeLayout weiboLayout, wechatLayout, qqLayout, loginLayout;

    /**
     * Server-side platform key ("sina", "wechat" or "qq") set by a login method just before
     * authorization starts and read back in loginByPlatformDb when handler receives the result, so
     * it always names the platform of the latest attempt.
     */
    private String platformName;

    /**
     * 缓存管理类
     */
    DataCache cacheManager;


    /**
     * 下次请求参数
     */
    String cursor = "";
    /**
     * Chooses how onVideoListLoaded uses a page: appended to the adapter when true, replacing its
     * data when false.
     */
    boolean isLoadMore;
    /**
     * Time in milliseconds of the last successful list load, 0 until the first one; a failed
     * request shows this value again as the refresh time.
     */
    private long refreshTime = 0L;
    /**
     * Only consulted when the sort is "top_city"; while it stays empty, requestVideoList uses the
     * general list request.
     */
    private String cityId = "";

    /**
     * 获取数据排序方式
     */
    String defaultSort = "top_day";

    private VideoListAdapter adapter;

    /**
     * Created on the thread that builds the activity, so posting to it moves ShareSDK callbacks
     * onto that thread before the login request is sent. arg1 is 1 for complete, 2 for error and 3
     * for cancel, and only 1 is acted on.
     */
    @SuppressWarnings("deprecation")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Platform plat = (Platform) msg.obj;

            switch (msg.arg1) {
                case 1:
                    // 授权成功，用平台信息登录
                    loginByPlatformDb(plat.getDb());
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 用第三方平台的授权信息登录
     *
     * @param db
     */
    private void loginByPlatformDb(PlatformDb db) {
        String openToken = db.getToken();
        String userId = db.getUserId();// 第三方用户Id
        String nickName = db.getUserName();
        String headIcon = db.getUserIcon();
        String sex = db.getUserGender();

        // The platform token goes into the accessToken parameter, while openId and openToken are
        // sent as empty strings; platformName supplies the platform key.
        requestThirdPartyLogin("", "", platformName, userId,
                openToken, nickName, headIcon, sex);
    }

    /**
     * 三方用户登录请求
     */
    private void requestThirdPartyLogin(String openId, String openToken,
                                        String platForm, String userId, String accessToken, String nickName,
                                        String headIcon, String sex) {
        RequestManager.ApiRequest request = RequestFactory.createThirdPartyLoginRequest(openId, openToken,
                platForm, userId, accessToken, nickName, headIcon, sex);
        RequestManager.getInstance(context).sendRequest(request,
                new ResponseHandler(this) {

                    @Override
                    public void onSuccess(int statusCode,
                                          String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject responseJO = new JSONObject(content);
                            // getInt throws JSONException when "state" is missing, which is caught
                            // below and leaves the activity open; only state 1 closes this screen.
                            int state = responseJO.getInt("state");
                            switch (state) {
                                case 1:
                                    WelcomeNoLoginActivity.this.finish();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 502);
    }

    /**
     * 请求视频列表
     */
    private void requestVideoList(String sort) {
        RequestManager.ApiRequest request = null;

        // The city listing is used only when sort is "top_city" and cityId is non-empty; otherwise
        // the general list is requested with the same cursor and sort, so the default "top_day"
        // always takes the else branch.
        if (sort.equals("top_city") && cityId != null
                && !cityId.equals("")) {
            request = RequestFactory.createCityVideoListRequest(cursor,null, sort,
                    cityId);
        } else {
            request = RequestFactory.createVideoListRequest(cursor,null, sort
            );
        }
        // The last argument is 503 for a first-page request (empty cursor) and 502 for a load-more
        // request.
        RequestManager.getInstance(this).sendRequest(
                request,
                new ResponseHandler(this) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        onVideoListLoaded(content);
                    }

                    @Override
                    public void onFail(int statusCode, Throwable error,
                                       String content) {
                        super.onFail(statusCode, error, content);
                        // On failure the cursor is unchanged. A first-page request ends both the
                        // refresh and load-more indicators, a later page only the load-more one,
                        // and both put back the last successful refresh time.
                        if (TextUtils.isEmpty(cursor)) {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            listView.setSuccRefreshTime(refreshTime);
                        } else {

                            listView.stopLoadMore();
                            listView.setSuccRefreshTime(refreshTime);
                        }

                    }

                },
                TextUtils.isEmpty(cursor) ? 503 : 502);
    }

    /**
     * 登录获取授权
     */
    private void loginQzone() {

        ShareSDK.initSDK(context);

        Platform weibo = ShareSDK.getPlatform(context, QZone.NAME);

        if (weibo != null) {
            platformName = "qq";

            // 判断指定平台是否已经完成授权
            if (weibo.isValid()) {
                // A stored authorization is removed first, so showUser always runs a fresh
                // authorization and its result reaches onComplete, onError or onCancel.
                weibo.removeAccount();
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);

            } else {
                // 如果没有授权，则展示授权等待界面
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);

            }

        }

    }

    /**
     * wechat authorize
     */
    private void loginWechat() {
        ShareSDK.initSDK(context);
        // Unlike loginQzone, the Wechat and Sina Weibo paths ask ShareSDK to remove cookies during
        // authorization.
        ShareSDK.removeCookieOnAuthorize(true);

        Platform weibo = ShareSDK.getPlatform(context, Wechat.NAME);

        if (weibo != null) {
            platformName = "wechat";

            // 判断指定平台是否已经完成授权
            if (weibo.isValid()) {
                weibo.removeAccount();
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);

            } else {
                // 如果没有授权，则展示授权等待界面
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);

            }
        }

    }

    /**
     * 新浪微博授权登录
     */
    private void loginSinaWeibo() {
        ShareSDK.initSDK(context);
        ShareSDK.removeCookieOnAuthorize(true);

        Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);

        if (weibo != null) {
            platformName = "sina";

            // 判断指定平台是否已经完成授权
            if (weibo.isValid()) {
                weibo.removeAccount();
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);

            } else {
                // 如果没有授权，则展示授权等待界面
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);
            }
        }

    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        initAll();
    }

    /**
     * Runs for each successful list response. The refresh or load-more indicator is chosen by
     * looking at cursor before it is replaced, because cursor still holds the value this request
     * was sent with.
     */
    protected void onVideoListLoaded(String content) {
        emptyView.setVisibility(View.GONE);
        refreshTime = System.currentTimeMillis();
        listView.setSuccRefreshTime(refreshTime);
        if (TextUtils.isEmpty(cursor)) {
            listView.stopRefresh();
        } else {

            listView.stopLoadMore();
        }
        try {
            JSONObject json = new JSONObject(content);
            int state = json.optInt("state");
            json.optString("reason");
            // A response with any other state leaves the list, cursor and videoList unchanged.
            if (state == 1) {
                VideoListBean bean = VideoListBean.createFromJSON(json);
                if (bean != null && bean.getVideo_list() != null
                        && bean.getVideo_list().size() > 0) {
                    List page = bean.getVideo_list();
                    listView.setVisibility(View.VISIBLE);
                    // videoList is rebuilt for a first or refreshed page and extended on
                    // load-more, so it follows the pages passed to the adapter; item clicks hand
                    // it to ActivityNavigator.openVideo.
                    if (cursor.equals("0") || !isLoadMore) {
                        videoList = new ArrayList<Object>();
                    }
                    // A cursor of "0" also clears the adapter before the page is added.
                    if (cursor.equals("0")) {
                        adapter.clearData();
                    }
                    if (isLoadMore)
                        adapter.addData(page);
                    else
                        adapter.setData(page);
                    videoList.addAll(page);
                } else if (TextUtils.isEmpty(cursor)) {
                    // An empty first page shows the empty view with type 3 and hides the list; an
                    // empty later page changes nothing on screen.
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyType(3);
                    adapter.clearData();
                    listView.setVisibility(View.INVISIBLE);
                }
                // next_cursor becomes the cursor of the next load-more: a page returning "20"
                // makes onLoadMore send "20", and a page returning an empty value switches the
                // list to its no-more-data state.
                cursor = bean.getNext_cursor();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (TextUtils.isEmpty(cursor)) {
                    listView.setNoMoreData();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initCustomData() {
    }

    /**
     * Order matters: initAdapters creates the pager and adapter that initLayout attaches,
     * initListeners needs the views initLayout finds, and reloadFirstPage comes last because its
     * failure path touches listView.
     */
    protected void initAll() {
        activityInstance = this;
        initAdapters();
        initLayout();
        initListeners();
        reloadFirstPage();
    }

    protected void initAdapters() {
        slippingPager = new AutoSlippingViewPager(context);
        adapter = new VideoListAdapter(context);

        videoList = new ArrayList<Object>();
        // The empty view starts as type 1 while the first page loads. Its click handler ignores
        // taps in that type and reloads the first page in any other type, such as type 3 after an
        // empty result.
        emptyView.setEmptyType(1);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 正在加载时不重复请求
                if (emptyView.getEmptyType() == 1) {
                    return;
                }
                reloadFirstPage();
            }
        });
        if (cacheManager == null) {
            cacheManager = new DataCache(context);
        }
    }

    protected void initLayout() {
        setContentLayout(R.layout.activity_welcome_no_login);
        listView = (XsListView) rootView
                .findViewById(R.id.contentLv);

        listView.setDivider(null);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setScrollable(true);
        // refreshTime is still 0 here, since no load has finished yet.
        listView.setCacheTime(refreshTime);
        slippingPager.setParentListView(listView);
        listView.addHeaderView(slippingPager);
        listView.setAdapter(adapter);

        titleBar.getmTitle().setBackground(
                getResources().getDrawable(R.drawable.welcome_title));

        weiboLayout = (RelativeLayout) findViewById(R.id.login_weibo_rl);
        wechatLayout = (RelativeLayout) findViewById(R.id.login_wechat_rl);
        qqLayout = (RelativeLayout) findViewById(R.id.login_qq_rl);
        loginLayout = (RelativeLayout) findViewById(R.id.login_rl);

    }

    protected void initListeners() {
        listView.setXListViewListener(new XsListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the cursor so the first page is requested; unlike
                // reloadFirstPage it neither clears the adapter nor refreshes the header pager.
                cursor = "";
                isLoadMore = false;
                requestVideoList(defaultSort);
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps the current cursor, so the request asks for the page after the
                // last one loaded.
                isLoadMore = true;
                requestVideoList(defaultSort);

            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ActivityNavigator.openVideo(WelcomeNoLoginActivity.this, parent,
                        videoList, view, position, id);
            }
        });

        weiboLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    /**
     * Clears cursor, the load-more flag and the adapter, and refreshes the header pager before
     * requesting the first page.
     */
    public void reloadFirstPage() {
        cursor = "";
        isLoadMore = false;
        if (adapter != null) {
            adapter.clearData();
        }
        slippingPager.refreshData();
        requestVideoList(defaultSort);
    }

    @Override
    protected void settingInfo() {
        titleName = "乐享视频";
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // The three platform views start ShareSDK authorization, and the fourth opens
        // LoginActivity.
        switch (v.getId()) {

            case R.id.login_weibo_rl:
                loginSinaWeibo();
                break;
            case R.id.login_wechat_rl:
                loginWechat();
                break;
            case R.id.login_qq_rl:
                loginQzone();
                break;
            case R.id.login_rl:
                ActivityNavigator.startActivity(context, LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap map) {
        // The platform travels in obj so handler can read its PlatformDb on its own thread.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slippingPager != null)
            slippingPager.stopAutoSlipping();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto slipping stops while the activity is paused or destroyed and restarts in onResume;
        // the null checks cover calls made before initAdapters has created the pager.
        if (slippingPager != null)
            slippingPager.stopAutoSlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (slippingPager != null)
            slippingPager.setAutoSlipping(true);
    }
}
