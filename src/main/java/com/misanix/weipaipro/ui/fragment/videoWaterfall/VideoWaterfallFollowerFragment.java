/*
 * Shows a two-column list of videos read from a remote list URL, with pull-down to reload and
 * pull-up to fetch the next page by cursor. reReadRemote and readRemoteMore start an ApiClient
 * request. Its requestFinished callback hands the response to a FillDataThread together with the
 * handler and this fragment as RemoteList. fillData turns the response into a BaseListInfo, and
 * the handler delivers message what 2 to LoadList on the main thread, which fills the adapter
 * through AddItemToContainer. For the "我的关注" title with a logged-in user, reloads are also cached
 * in a local database keyed by an md5 of the base URL, and that cache is shown first on creation.
 */
package com.misanix.weipaipro.ui.fragment.videoWaterfall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.SelectItemListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.videoList.VideoInfo;
import com.misanix.weipaipro.api.response.videoList.VideoListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.db.videoList.VideoListDataSource;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.LoginActivity;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.FillDataThread;
import com.misanix.weipaipro.ui.fragment.RemoteList;
import com.misanix.weipaipro.ui.view.ScaleImageView;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.StringUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class VideoWaterfallFollowerFragment extends BaseFragment implements RemoteList, ApiClientHandler {
    private static final int TYPE_FOLLOW = 5;
    private ApiClient _apiClient;
    private static final int _columnCount = 2;
    /**
     * Half the screen width, set once in onCreateView; each row cell sizes its screenshot from it.
     */
    private int _columnWidth;
    private VideoWaterfallHandler _handler;
    /**
     * Set by reReadRemote or readRemoteMore before each request and read back in fillData and
     * saveItems. A reload gives page 0 and clears the cache, and a next page gives _localPage + 1.
     * Since one field holds it, a response is interpreted by whichever request was started last.
     */
    private BaseListAdapter.ReadType _readType;
    private FillDataThread _fillDataThread;
    /**
     * Cached root view: onCreateView builds it once and later only detaches and returns it, so the
     * list and its state survive view recreation.
     */
    private View _view;
    private String _headerTitle;
    private String _baseUrl;
    /**
     * Cursor from the last remote result handled by LoadList; null or empty means there is no next
     * page, so readRemoteMore only ends the refresh.
     */
    private String _remoteNextPageCursor;
    /**
     * md5 of _baseUrl, set in setBaseUrl; it keys the follower cache rows, so setBaseUrl must run
     * before the cache is read or written.
     */
    private String _localCacheId;
    /**
     * Page number of the last successful load; reset to 0 on view creation, and a next page is
     * numbered _localPage + 1.
     */
    private int _localPage;
    private boolean _isShowTitleBar = true;
    public void setTitleBar(boolean titleBarShow) {
        _isShowTitleBar = titleBarShow;
    }
    public void setBaseUrl(String baseUrl) {
        _baseUrl = baseUrl;
        _localCacheId = StringUtils.md5(_baseUrl);
    }

    public void setHeaderTitle(String title){
        _headerTitle = title;
    }

    private SelectItemListView mPullRefreshScrollView;
    private VideoWaterfallFollowerAdapter waterfallAdapter;
    private VideoListDataSource waterfallDataSource;
    /**
     * True once the list shows a reload or the cached page; while false, AddItemToContainer
     * replaces the list with a next page instead of appending it.
     */
    private boolean isLoadFreshed = false;

    private Context ct;
    private int gCellWidth = 50; // 栏目宽度，需要再调整一下
    private ImageFetcher mImageFetcher;
    private View mHeaderView;


    private int mRefreshType =1;

    /**
     * Loads screenshots for the list view; avatars go through the shared Universal Image Loader
     * instance instead.
     */
    private SpecImageLoader imageLoader;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(_view==null) {
            /*  setting screen layout to share the screen between children */

            Globals g = Globals.getInstance();
            int containerWidth = g.getScreenWidth();

            // For example a 1080-pixel screen gives 540-pixel columns; integer division drops an
            // odd pixel.
            _columnWidth = containerWidth / _columnCount;

            View view;
            // setTitleBar must be called before the first onCreateView for the layout choice to
            // take effect.
            if(_isShowTitleBar) {
                view = inflater.inflate(R.layout.fragment_video_waterfall2, null);
            }else {
                view = inflater.inflate(R.layout.fragment_videowaterfall3, null);
            }
            mPullRefreshScrollView = (SelectItemListView) view.findViewById(R.id.video_waterfall_scrollview2);

            imageLoader = SpecImageLoader.forListView(mPullRefreshScrollView);

            // The labels apply only to the bottom (pull-up) loading layout, since the proxy
            // excludes the start layout and includes the end one.
            mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("更多");
            mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("更多...");
            mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("请稍候");
            mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    mRefreshType = 1; //刷新
                    reReadRemote();

                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    mRefreshType = 2; //下一页
                    readRemoteMore();

                }
            });


            // Pulling in either direction is enabled only for a logged-in user; a guest sees the
            // initial load but cannot reload or page.
            if (App.getInstance().isLogined() ) {
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            else {
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            waterfallAdapter = new VideoWaterfallFollowerAdapter(getActivity(),
                    mPullRefreshScrollView);
            mPullRefreshScrollView.setAdapter(waterfallAdapter);


            mImageFetcher = new ImageFetcher(getActivity(), gCellWidth, gCellWidth * 2);
            // A failure setting the placeholder image is swallowed so the view is still built.
            try {
                mImageFetcher.setLoadingImage(R.drawable.misanix_common_icon_video_l_loading);
            }
            catch (Exception ee) {
            }


            initTitleBar(view);

            if (_headerTitle != null)  addTitle(_headerTitle);
            // Starting at 0 means a next page loaded before any reload is numbered 1.
            _localPage = 0;

            // The follow list shows its cached rows at once and marks them as loaded, so a later
            // next page is appended, and reloads without a progress HUD. Search and every other
            // title reload behind a progress HUD; requestFinished calls dismissHUD.
            if (_headerTitle != null && _headerTitle.equals("我的关注")) {
                initLocalWaterfall(); // 读取本地缓存
                isLoadFreshed = true;
                reReadRemote();
            }else if (_headerTitle != null && _headerTitle.equals("视频搜索")) {
                reReadRemote();
                _progressHUD = ProgressHUD.show(getActivity(), "搜索中...", true, true, this);
            }
            else {
                reReadRemote();
                _progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
            }

            _view = view;
        }
        else {
            // The cached view may still be attached to the previous container; adding a view that
            // already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) _view.getParent();
            if (parent != null) {
                parent.removeView(_view);
            }
        }
        return _view;
    }


    /**
     * Fills the adapter with page 0 of the follower cache for _localCacheId, only for a logged-in
     * user. The data source is opened and closed around the single read, and the adapter is not
     * notified here.
     */
    private void initLocalWaterfall() {
        if (App.getInstance().isLogined()) {
            List<VideoInfo> list = new ArrayList<VideoInfo>();
            waterfallDataSource = new VideoListDataSource(getActivity());
            waterfallDataSource.open();
            list = waterfallDataSource.getVideosByFollowerCacheId(_localCacheId, 0);
            waterfallDataSource.close();
            waterfallAdapter.clearItem();
            waterfallAdapter.addItemTop(list);
        }
    }



    /**
     * Packs two videos into each row: row p shows items 2p and 2p+1 of mInfos.
     */
    public class VideoWaterfallFollowerAdapter extends BaseAdapter {
        private List<VideoInfo> mInfos;
        private Context ct;
        /**
         * Items per row; the ViewHolder arrays and the index arithmetic in getView depend on it.
         */
        int number = 2;
        private Activity _activity; // set videoInfo to a activity


        public VideoWaterfallFollowerAdapter(Context ct, PullToRefreshListView listview) {
            this.ct = ct;
            _activity = getActivity();

            // 数据初始化
            mInfos = new ArrayList<VideoInfo>();
            mDataSource = new VideoListDataSource(App.getInstance().getApplicationContext());

        }

        public int getPageCacheId() {
            return _localPage;
        }


        public String avatarUrl;
        public String screenshotUrl;

        public int screenshotWidth;
        private int cellWidth;

        private VideoListDataSource mDataSource;


        /**
         * Writes every item now in mInfos into the follower cache in one transaction. On a reload
         * the rows for _localCacheId are cleared and items go to page 0; otherwise they go to
         * _localPage + 1. Each row also stores the md5 of the user's video list path, the same
         * path the click opens.
         */
        public void saveItems() {
            int page = 0;
            if (_readType==BaseListAdapter.ReadType.ReadTypeReload) {
                page = 0;
            }
            else {
                page = _localPage+1;
            }
            mDataSource.open();
            mDataSource.beginTrans();
            if (_readType==BaseListAdapter.ReadType.ReadTypeReload) {
                mDataSource.clearFollower(_localCacheId);
            }

            Iterator iter = mInfos.iterator();
            while (iter.hasNext()) {
                VideoInfo temp = (VideoInfo) iter.next();
                String cacheId = StringUtils.md5("/user_video_list?blog_id="+temp.getBlogId());
                mDataSource.add(_localCacheId, cacheId, page, temp);

            }
            mDataSource.endTrans();
            mDataSource.close();
        }

        /**
         * Deletes all cached rows for _localCacheId; AddItemToContainer calls it before saveItems
         * so a reload replaces the cache.
         */
        public void clearSavedItems() {
            mDataSource.open();
            mDataSource.clearFollower(_localCacheId);
            mDataSource.close();
        }


        /**
         * Holds the views of both cells in a row, indexed 0 and 1 by the cell's place in the row.
         */
        class ViewHolder {
            View[] views = new View[number];

            ScaleImageView[] screenshotView  = new ScaleImageView[number];
            ImageView[] avatarViews;
            TextView[] nicknameView;
            public ViewHolder() {
                views = new View[number];
                avatarViews = new ImageView[number];
                nicknameView = new TextView[number];
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated, and its two cells are looked up by the generated ids
            // follower_video_row_part_0 and follower_video_row_part_1, which the row layout must
            // define. A recycled row reuses the holder kept in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.video_waterfall_follower_row, null);
                holder = new ViewHolder();
                for (int i = 0; i < number; i++) {
                    String strPicName = "follower_video_row_part_" + i;
                    int viewId = getResources().getIdentifier(strPicName,
                            "id", App.getInstance().getPackageName());
                    holder.views[i] = convertView.findViewById(viewId);
                    holder.screenshotView[i] = (ScaleImageView)holder.views[i]
                            .findViewById(R.id.video_waterfall_follower_part_screenshot);
                    holder.avatarViews[i] = (ImageView)holder.views[i]
                            .findViewById(R.id.video_waterfall_follower_part_avatar);
                    holder.nicknameView[i] = (TextView)holder.views[i]
                            .findViewById(R.id.video_waterfall_follower_part_nickname);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            cellWidth = _columnWidth;

            for (int i = 0; i < number; i++) {
                // For example row 3 shows items 6 and 7; with 7 items, index 7 yields null and the
                // second cell is hidden but keeps its space.
                int index = position * number + i;

                VideoInfo videoInfo = (VideoInfo) getItem(index);
                if (videoInfo == null) {
                    holder.views[i].setVisibility(View.INVISIBLE);
                } else {
                    holder.views[i].setVisibility(View.VISIBLE);

                    //截图
                    int screenshotWidth = cellWidth - UIHelper.dip2px(16);
                    // The screenshot is 16 dp narrower than the column and 1.5 times as tall. With
                    // a 540-pixel column and 16 dp at 48 pixels, it is 492 by 738.
                    int screenshotHeight = (int) (screenshotWidth * 1.5);
                    // Search results use the screenshot from getVideoScreenShots, every other list
                    // the one from getVideoScreenShotsV.
                    if (_headerTitle != null && _headerTitle.equals("视频搜索")) {
                        screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(videoInfo.getVideoScreenShots(),
                                "c",
                                screenshotWidth,
                                screenshotHeight,
                                true);
                    } else {
                        screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(videoInfo.getVideoScreenShotsV(),
                                "c",
                                screenshotWidth,
                                screenshotHeight,
                                true);
                    }



                    holder.screenshotView[i].setImageWidth(screenshotWidth);
                    holder.screenshotView[i].setImageHeight(screenshotHeight);
                    imageLoader.loadImage(screenshotUrl, holder.screenshotView[i]);


                    //头像
                    if( videoInfo.getUserAvatar()!=null&&!videoInfo.getUserAvatar().equals("")){

                        ImageLoader.getInstance().displayImage(videoInfo.getUserAvatar(), holder.avatarViews[i], ImageLoadOptions.getOptions());
                    }

                    setVideoInfo(videoInfo, holder.views[i], _activity);


                    holder.nicknameView[i].setText(videoInfo.getNickname());
                }
            }

            return convertView;
        }
        /**
         * Replaces the cell's click listener on every bind, so a tap acts on the video bound last.
         * A logged-in tap opens container view 10 through FragmentContainerManager with a bundle
         * describing the user's video list and this video; a guest is sent to LoginActivity.
         */
        public void setVideoInfo(VideoInfo videoInfo, View view,Activity activity) {

            _activity = activity;
            final VideoInfo mVideoInfo = videoInfo;
            // The anonymous subclass overrides onClick and reads the captured videoInfo parameter
            // rather than the listener's own field.
            view.setOnClickListener(new WPPMyFollowerClickListener(mVideoInfo) {

                @Override
                public void onClick(View v) {
                    if (App.getInstance().isLogined()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "/user_video_list?blog_id="+videoInfo.getBlogId());
                        bundle.putBoolean("hide_more_button", true);
                        bundle.putBoolean("isInfo", true);
                        bundle.putString("video_nickname", videoInfo.getNickname());
                        bundle.putString("video_userId", videoInfo.getUserId());
                        bundle.putString("video_avatar", videoInfo.getUserAvatar());
                        bundle.putString("video_url",  videoInfo.getVideoUrl());
                        bundle.putString("video_desc", videoInfo.getVideoDesc());
                        bundle.putInt("video_play_num", videoInfo.getVideoPlayNum());
                        bundle.putInt("video_like_num", videoInfo.getVideoLikeNum());
                        bundle.putDouble("video_duration", videoInfo.getVideoDuration());
                        bundle.putString("video_screenshot", videoInfo.getVideoScreenShots());
                        bundle.putLong("video_release_time", videoInfo.getVideoReleaseTime());
                        bundle.putString("video_capture_location", videoInfo.getVideoCaptureLocation());
                        bundle.putInt("is_vip", videoInfo.getIsVip());
                        FragmentContainerManager.getInstance().addView(_containerFragment, 10, bundle);

                    } else {
                        Intent intent = new Intent(_activity, LoginActivity.class);
                        _activity.startActivity(intent);


                    }
                }

            });


        }
        @Override
        public int getCount() {
            // Counts rows, not items: for example 5 items give ceil(5 / 2) = 3 rows.
            return mInfos == null ? 0 : (int) Math.ceil((double) mInfos.size()
                    / number);
        }

        @Override
        public Object getItem(int position) {
            // Takes an item index, not a row position; an index past the end returns null, which
            // getView uses to hide the spare cell.
            return mInfos == null || position >= mInfos.size() ? null
                    : mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void addItemLast(List<VideoInfo> datas) {
            mInfos.addAll(datas);
        }

        /**
         * Appends each item to the end of mInfos in order, like addItemLast; callers clear the
         * list first when replacing it.
         */
        public void addItemTop(List<VideoInfo> datas) {
            for (VideoInfo info : datas) {
                mInfos.add(info);
            }
        }
        public void clearItem() {
            mInfos.clear();
            mInfos.removeAll(mInfos);

        }

        // 重新刷新
        public void notifyDataSetChanged(ArrayList<VideoInfo> list) {
            // Replaces mInfos with a shallow copy of list, so later changes to the caller's list
            // do not reach the adapter, then redraws.
            mInfos = (ArrayList<VideoInfo>) list.clone();

            notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onCreateView starts any request, because requestFinished passes it
        // to FillDataThread.
        _handler = new VideoWaterfallHandler(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoWaterfallFragment2"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoWaterfallFragment2"); // 统计页面

    }

    @Override
    public void onDestroy() {
        _handler = null;
        super.onDestroy();
    }


    /**
     * Starts a reload with an empty cursor and marks it as a reload, so fillData numbers the
     * result page 0. The ApiClient is created lazily and shared with readRemoteMore. _baseUrl must
     * already hold a query string, because the cursor is joined with an ampersand.
     */
    private void reReadRemote() {
        if (_apiClient == null) {
            _apiClient = new ApiClient(this);
        }
        _readType = BaseListAdapter.ReadType.ReadTypeReload;
        String url = _baseUrl + "&cursor=" ;
        _apiClient.asyncVideoList(this, url);
    }
    /**
     * With a saved cursor, requests the next page; without one, it only runs FinishRefreshTask so
     * the pull-up indicator stops.
     */
    private void readRemoteMore() {
        if (_remoteNextPageCursor != null && !_remoteNextPageCursor.equals("")) {// 如果有下一页
            if (_apiClient == null) {
                _apiClient = new ApiClient(this);
            }
            _readType = BaseListAdapter.ReadType.ReadTypeMore;
            String url = _baseUrl + "&cursor=" + _remoteNextPageCursor;
            _apiClient.asyncVideoList(this, url);
        } else { // 否者直接返回
            new FinishRefreshTask().execute();
        }
    }


    @Override
    public void dataReady() {
        restoreTitleBar();
    }

    @Override
    public void requestFinished(Object client, Object response) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timeText = formatter.format(curDate);

        // 开启了线程去处理数据
        _fillDataThread = new FillDataThread(_handler, this, response);
        Thread t = new Thread(_fillDataThread);
        t.start();

        dismissHUD();
    }


    /**
     * Builds the BaseListInfo that LoadList consumes, or returns null when the response state is
     * not 1, which LoadList then ignores. A null or empty next cursor marks the list full and
     * starts a FinishRefreshTask at once. On success a reload is page 0; otherwise it is
     * _localPage + 1 with isAppend set, so after a reload and one next page (_localPage 1) the
     * next result is page 2.
     */
    @Override
    public Object fillData(Object response) {
        BaseListInfo info = null;
        // 处理数据
        boolean isAppend = false;
        VideoListResponse videoListResponse = (VideoListResponse) response;
        int remoteState = videoListResponse.getState();

        String remoteReason = videoListResponse.getReason();
        String remoteCursor =videoListResponse.getNextCursor();
        boolean isFull = false;
        if (remoteCursor==null||remoteCursor.equals("")) { // 判断还有没有下一页：根据nextCurosr
            isFull = true;

            new FinishRefreshTask().execute();
        } // 通过有没有下一页来判定他们是否为空

        if (videoListResponse.getState()==1) {
            int page;
            if (_readType==BaseListAdapter.ReadType.ReadTypeReload) {
                page = 0;
            }
            else {
                page = _localPage + 1;
                isAppend = true;
            }
            List<VideoInfo> list = videoListResponse.getVideoList();
            info = new BaseListInfo(_localCacheId, page, list, isAppend, isFull, true, remoteState, remoteReason, remoteCursor);
        }
        else {
            new FinishRefreshTask().execute();
        }

        return info;
    }





        /* 处理收到的数据  */

    private boolean LoadList(Object data) {
        // 加载数据
        boolean result = true;
        // Null data or data that is not a BaseListInfo is ignored and returns true. It returns
        // false when a reload yields no items or the remote state is not 1. Only a true result
        // advances _localPage.
        if (data!=null && data instanceof BaseListInfo) {
            BaseListInfo listInfo = (BaseListInfo) data;
            boolean isFull = listInfo.isFull();
            List<?> list = listInfo.getList();


            if (list!=null && list.size()>0) { // 如果有数据的话

                if (listInfo.isAppend()) {
                }

                List<VideoInfo> videolist = new ArrayList<VideoInfo>();
                for (Object item : list) {
                    VideoInfo video = (VideoInfo) item;
                    videolist.add(video);
                }
                // Type 2 appends a next page; type 1 replaces the list after a reload.
                AddItemToContainer(listInfo.isAppend() ? 2 : 1, videolist);
            }
            else {
                // An empty next page still counts as success, so its page number is still
                // recorded.
                if (!listInfo.isAppend()) {
                    result = false;

                }
            }
            if (listInfo.isRemote() ) {
                // The cursor is saved from every remote result, including an empty one, so an
                // empty cursor ends paging.
                _remoteNextPageCursor = listInfo.getRemoteCursor();
                if (listInfo.getRemoteState()==1) {

                }
                else {
                    String reason = listInfo.getRemoteReason();
                    if (reason!=null) {

                        // Shows the server's reason, if any, as a short toast.
                        Toast.makeText(App.getInstance().getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                    result = false;
                }
            }
            if (result) {
                _localPage = listInfo.getPage();

            }
        }



        return result;
    }

    @Override
    public void onClickTitleLeftButton() {
        // Opens the side menu; the fragment must be hosted by MainActivity or this cast throws
        // ClassCastException.
        MainActivity ma = (MainActivity)getActivity();
        ma.showMenu(true);
    }

    @Override
    public void onClickTitleRightButton() {

    }

    /**
     * Type 1 replaces the adapter contents and, for a logged-in follow list, rewrites the local
     * cache with them. Type 2 appends when a reload or the cached page is already shown, and
     * otherwise replaces the list. Both set isLoadFreshed, and every type ends with
     * FinishRefreshTask to redraw.
     */
    private void AddItemToContainer(int type, List<VideoInfo> result) {
        if (type == 1) {  //下拉刷新

            waterfallAdapter.clearItem();
            waterfallAdapter.addItemTop(result);
            if (App.getInstance().isLogined() && "我的关注".equals(_headerTitle)) {
                waterfallAdapter.clearSavedItems();
                waterfallAdapter.saveItems();
            }
            isLoadFreshed = true;

        }
        else if (type == 2) { //下一页
            if (!isLoadFreshed) { // 如果不是刷新后加载，则需要先消除缓存的
                 waterfallAdapter.clearItem();
                 waterfallAdapter.addItemTop(result);
            }
            else {
                 waterfallAdapter.addItemLast(result);
            }
            isLoadFreshed = true;

        }
        new FinishRefreshTask().execute();

    }
    /**
     * Waits about 100 ms on a background thread, then on the main thread redraws the adapter and
     * stops the pull-to-refresh indicator. This is the step that notifies the adapter after a
     * load.
     */
    private class FinishRefreshTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {}
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //在这里调用notifyDataSetChanged重绘布局，调用onRefreshComplete停止刷新
            waterfallAdapter.notifyDataSetChanged();

            mPullRefreshScrollView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }


    /**
     * Delivers FillDataThread results on the main thread. The weak reference lets the fragment be
     * collected, in which case the message is dropped, and only what 2 is acted on.
     */
    static class VideoWaterfallHandler extends Handler {
        WeakReference<VideoWaterfallFollowerFragment> mVideoWaterfallFollowerFragment;
        public VideoWaterfallHandler (VideoWaterfallFollowerFragment fragment) {
            mVideoWaterfallFollowerFragment = new WeakReference<VideoWaterfallFollowerFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            VideoWaterfallFollowerFragment videoWaterfallFollowerFragment = mVideoWaterfallFollowerFragment.get();
            if (videoWaterfallFollowerFragment == null) {
                return;
            }
            if (msg.what == 2) {
                videoWaterfallFollowerFragment.LoadList(msg.obj);
            }
        }
    }
}
