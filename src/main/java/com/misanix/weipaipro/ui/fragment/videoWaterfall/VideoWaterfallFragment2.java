/*
 * Shows videos as a three-column grid inside a pull-to-refresh list, fetched page by page from a
 * video-flow URL. Pulling down reloads from an empty cursor and pulling up appends the next page.
 * Each response reaches requestFinished and is handed with the handler to a FillDataThread on a
 * new thread. fillData turns a response into a BaseListInfo, and message 2 on
 * VideoWaterfallHandler passes that result to LoadList, which stores the cursor and fills the
 * adapter according to mRefreshType. For the plaza title the grid is cached in a local database,
 * and an optional banner header loads and caches image links through AdScreenSlide2.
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
import android.widget.ListView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.SelectItemListView;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.imageLinkList.ImageLinkListResponse;
import com.misanix.weipaipro.api.response.videoFlow.VideoFlowResponse;
import com.misanix.weipaipro.api.response.videoFlow.VideoInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.db.waterfall.WaterfallDataSource;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.LoginActivity;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.bean.Banner;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.FillDataThread;
import com.misanix.weipaipro.ui.fragment.RemoteList;
import com.misanix.weipaipro.ui.view.ScaleImageView;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;
import com.misanix.weipaipro.widget.BannerView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own API callback and list filler. The setters must run before the first
 * onCreateView, because the layout, title, menu button and initial load are decided only on that
 * call.
 */
public class VideoWaterfallFragment2 extends BaseFragment implements
        RemoteList, ApiClientHandler, ActionSheet.ActionSheetListener {

    private ImageFetcher mImageFetcher;
    private VideoWaterfallAdapter2 waterfallAdapter;

    /**
     * Created in onCreate and passed to every FillDataThread so parsed results come back on the UI
     * thread; set to null in onDestroy.
     */
    private VideoWaterfallHandler _handler;

    private static final int _columnCount = 3;
    /**
     * Screen width divided by three, for example 1080 px gives 360 px per cell; getView reads it
     * to size the screenshots.
     */
    private int _columnWidth;

    /**
     * Banner header inflated once and added to the list only when ads are on; AdScreenSlide2 looks
     * up the banner view inside it.
     */
    private View mHeaderView;
    /**
     * Each instance of this fragment has its own banner view.
     */
    private BannerView bannerView;
    /**
     * Filled by AdScreenSlide2 on a good response; when it is non-empty on a later onCreateView
     * the banner is shown from it without a new request.
     */
    private ArrayList<Banner> mBannerList = new ArrayList<Banner>();
    /**
     * Replaced on every reload, and each instance sends its own image-link request from its
     * constructor.
     */
    private AdScreenSlide2 adScreenSlide;

    private String _baseUrl;
    private String _headerTitle;
    private String _nullImageName;
    private String _adUrl;

    private boolean _showPlazaMenu;
    /**
     * 0 means no filter, 1 male and 2 female, as onClickItem maps them.
     */
    private int _curGenderFilter;
    /**
     * Only setAdUrl turns this on, and nothing shown turns it off again.
     */
    private boolean _showAd;
    private boolean _denyRefresh;
    private boolean _denyGenderFilter;

    private Context ct;
    private String _localCacheId;
    /**
     * Page number of the last accepted load: 0 after a reload, one more after each accepted
     * appended page.
     */
    private int _localPage;
    private FillDataThread _fillDataThread;
    /**
     * Set just before each request and read in fillData to pick the page number and the append
     * flag, so it describes the most recent request only.
     */
    private BaseListAdapter.ReadType _readType;
    private SpecImageLoader imageLoader;

    private ApiClient _apiClient;
    /**
     * Cursor from the last remote response; null or empty means no further page, and
     * readRemoteMore then only ends the spinner.
     */
    private String _remoteNextPageCursor;
    /**
     * Root view kept across onCreateView calls so the grid and its data survive a view being
     * recreated.
     */
    private View _view;

    private static final int TYPE_FOLLOW = 5;

    /**
     * Query fragment appended to request URLs: "&gender=m", "&gender=f" or empty.
     */
    private String _genderParam;
    /**
     * Becomes true once a reload has filled the grid or cached plaza items were shown; until then
     * a pull-up result replaces the grid instead of appending.
     */
    private boolean isLoadFreshed = false;

    private SelectItemListView mPullRefreshScrollView;
    /**
     * Passed to ImageFetcher as 50 and 150.
     */
    private int gCellWidth = 50;
    private WaterfallDataSource waterfallDataSource;
    /**
     * 1 replaces the grid and 2 appends; it is read in LoadList when data arrives, not when the
     * request is sent.
     */
    private int mRefreshType = 1;
    private boolean _isShowTitleBar = true;

    /**
     * Picks which layout onCreateView inflates, so it has effect only before the first view is
     * built.
     */
    public void setTitleBar(boolean titleBarShow){
        this._isShowTitleBar = titleBarShow;
    }
    /**
     * Request URLs are built by appending "&cursor=" and gender parameters to this value, so it is
     * expected to carry a query string already; the filter is reset so a new source starts
     * unfiltered.
     */
    public void setBaseUrl(String baseUrl) {
        _baseUrl = baseUrl;
        _curGenderFilter = 0;
        _genderParam = "";
    }

    public void setHeaderTitle(String title) {
        _headerTitle = title;
    }

    public void setDenyRefresh(boolean denyRefresh) {
        _denyRefresh = denyRefresh;
    }


    public void setShowPlazaMenu(boolean showPlazaMenu) {
        _showPlazaMenu = showPlazaMenu;
    }

    public void setDenyGenderFilter(boolean denyGenderFilter) {
        _denyGenderFilter = denyGenderFilter;
    }

    public void setNullImage(String nullImageName) {
        _nullImageName = nullImageName;

    }

    /**
     * A null or empty URL leaves ads as they were; otherwise the banner header is built on the
     * next onCreateView.
     */
    public void setAdUrl(String url) {
        if (url == null || url.equals(""))
            return;
        _showAd = true;
        _adUrl = url;
    }

    /**
     * First call builds, configures and starts loading the view; later calls return the cached
     * view. The ad header block runs on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (_view == null) {
            int containerWidth = Globals.getInstance().getScreenWidth();
            // Integer division, so any remainder pixels of the screen width are dropped.
            _columnWidth = containerWidth / _columnCount;

            View view;
            if(_isShowTitleBar){
                view = inflater.inflate(
                        R.layout.fragment_video_waterfall2, null);
            }else{
                view = inflater.inflate(
                        R.layout.fragment_videowaterfall3, null);
            }

            // The image loader is tied to this list so it can manage loads for the cells as they
            // scroll.
            mPullRefreshScrollView = (SelectItemListView) view
                    .findViewById(R.id.video_waterfall_scrollview2);
            imageLoader = SpecImageLoader.forListView(mPullRefreshScrollView);

            // These labels belong to the end (pull-up) loading layout, the one shown while more
            // items are loaded.
            mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                    .setPullLabel("更多");
            mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                    .setReleaseLabel("更多...");
            mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
                    .setRefreshingLabel("请稍候");

            mPullRefreshScrollView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // Pull-down sets type 1 so the arriving page replaces the grid;
                            // pull-up sets type 2 so it is appended.
                            mRefreshType = 1;
                            reReadRemote();
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            mRefreshType = 2;
                            readRemoteMore();
                        }
                    });

            // Logged-out users cannot pull in either direction; the mode is chosen only when the
            // view is first built.
            if (App.getInstance().isLogined()) {
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            waterfallAdapter = new VideoWaterfallAdapter2(getActivity(),
                    mPullRefreshScrollView);
            mPullRefreshScrollView.setAdapter(waterfallAdapter);

            // A failure while setting the loading image is printed and ignored, so view creation
            // still finishes.
            mImageFetcher = new ImageFetcher(getActivity(), gCellWidth, gCellWidth * 3);
            try {
                mImageFetcher.setLoadingImage(R.drawable.misanix_common_icon_video_l_loading);

            } catch (Exception e) {
                e.printStackTrace();
            }

            initTitleBar(view);
            if (_headerTitle != null)
                addTitle(_headerTitle);
            if (_showPlazaMenu)
                addLeftButton(R.drawable.misanix_square_left_button,
                        UIHelper.dip2px(36), UIHelper.dip2px(30), null);

            // Reset before the first request so fillData numbers appended pages from 1.
            _localPage = 0;

            // For the plaza title, cached videos are shown at once and isLoadFreshed is set, so a
            // pull-up before the reload arrives appends to them; both branches then request a
            // fresh first page.
            if (_headerTitle != null
                    && _headerTitle.equals("热门广场")) { // 热门广场
                initLocalWaterfall();
                isLoadFreshed = true;

                reReadRemote();
            } else {
                reReadRemote();
            }

            _view = view;

        } else {
            // A view can have only one parent; without removing it from the old container,
            // returning it would make the new container throw IllegalStateException when it adds
            // the view.
            ViewGroup parent = (ViewGroup) _view.getParent();
            if (parent != null) {
                parent.removeView(_view);
            }
        }

        if (_showAd) {
            // The header is added only once per list, so repeated onCreateView calls do not stack
            // banners.
            if (mHeaderView == null) {
                mHeaderView = inflater
                        .inflate(R.layout.banner_on_top, null);
                mPullRefreshScrollView.getRefreshableView().addHeaderView(mHeaderView);
            }
            // Banners from an earlier response are shown directly; otherwise a new AdScreenSlide2
            // fetches them, which needs mHeaderView to exist first.
            if (mBannerList.size() != 0) {
                showAdBanner(mBannerList);
            } else {
                adScreenSlide = new AdScreenSlide2(mHeaderView, getActivity(),
                        _adUrl);
            }
        }

        return _view;
    }

    /**
     * Runs only for logged-in users; it opens the store, reads the cached videos and ads, closes
     * it, then replaces the adapter contents with the cached videos in stored order.
     */
    private void initLocalWaterfall() {// 初始化数据库读取列表

        if (App.getInstance().isLogined()) {
            List<VideoInfo> list = new ArrayList<VideoInfo>();
            List<ImageLinkListResponse.ImageLink> adlist = new ArrayList<ImageLinkListResponse.ImageLink>();
            waterfallDataSource = new WaterfallDataSource(getActivity());
            waterfallDataSource.open();

            list = waterfallDataSource.getVideos();
            adlist = waterfallDataSource.getADs();

            waterfallDataSource.close();

            waterfallAdapter.clearItem();
            waterfallAdapter.addItemTop(list);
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
        // Made here, before onCreateView sends its first request, so requestFinished has a handler
        // to pass on.
        _handler = new VideoWaterfallHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are reported with the fragment's lifecycle, so time is counted only
        // while it is resumed.
        MobclickAgent.onPageEnd("VideoWaterfallFragment2"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes this fragment's banner along with the fragment.
        if (bannerView != null) {
            bannerView.onResume();
        }
        MobclickAgent.onPageStart("VideoWaterfallFragment2"); // 统计页面
    }

    @Override
    public void onDestroy() {
        // The handler holds only a weak reference, so dropping it here lets pending messages be
        // ignored once the fragment is gone.
        _handler = null;
        super.onDestroy();
    }

    /**
     * Reload request with an empty cursor and the gender filter after it, for example base
     * "...?type=hot" with filter 2 gives "...?type=hot&cursor=&gender=f". Called on pull-down,
     * filter change and first view creation.
     */
    private void reReadRemote() {
        if (_apiClient == null) {
            _apiClient = new ApiClient(this);
        }
        _readType = BaseListAdapter.ReadType.ReadTypeReload;

        String url = _baseUrl + "&cursor=";
        _apiClient.asyncVideoFlow(this, url + _genderParam);
        // The banner is refreshed together with the list, but only once the header view exists.
        if (_showAd && mHeaderView != null)
            adScreenSlide = new AdScreenSlide2(mHeaderView, getActivity(),
                    _adUrl);
    }

    /**
     * Next-page request, with the gender filter placed before the cursor, for example base +
     * "&gender=m&cursor=abc". With no cursor there is nothing to fetch, but the pull-up spinner
     * must still be closed.
     */
    private void readRemoteMore() {
        if (_remoteNextPageCursor == null || _remoteNextPageCursor.equals("")) {
            new FinishRefreshTask().execute();
            return;
        }
        if (_apiClient == null) {
            _apiClient = new ApiClient(this);
        }
        _readType = BaseListAdapter.ReadType.ReadTypeMore;
        String url = _baseUrl + _genderParam + "&cursor="
                + _remoteNextPageCursor;
        _apiClient.asyncVideoFlow(this, url);
    }

    @Override
    public void dataReady() {
        restoreTitleBar();
    }

    @Override
    public void requestFinished(Object client, Object response) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        formatter.format(curDate);

        // Parsing is moved off the UI thread; results return through _handler as message 2.
        _fillDataThread = new FillDataThread(_handler, this, response);
        new Thread(_fillDataThread).start();

    }

    /**
     * Success is state 1. A reload gets page 0 and replaces the grid; otherwise the page is
     * _localPage + 1, so after two appended pages the next one is 3. A missing cursor marks the
     * list full and ends the spinner. A non-success state ends the spinner and returns null.
     */
    @Override
    public Object fillData(Object response) {
        BaseListInfo ret = null;
        int page = 0;
        boolean isAppend = false;
        VideoFlowResponse result = (VideoFlowResponse) response;

        int remoteState = result.getState();
        String remoteReason = result.getReason();
        String remoteCursor = result.getNextCursor();
        boolean isFull = false;
        if (remoteCursor == null || remoteCursor.equals("")) {
            isFull = true;
            new FinishRefreshTask().execute();
        }

        if (result.getState() == 1) {
            if (_readType == BaseListAdapter.ReadType.ReadTypeReload) {
                page = 0;
            } else {
                page = _localPage + 1;
                isAppend = true;
            }
            List<VideoInfo> list = (List<VideoInfo>) result.getVideoList();

            ret = new BaseListInfo(_localCacheId, page, list, isAppend, isFull,
                    true, remoteState, remoteReason, remoteCursor);
        } else {
            new FinishRefreshTask().execute();

        }

        return ret;

    }

    /**
     * Copies the items into a VideoInfo list and passes them on with mRefreshType. An empty reload
     * result gives false, while an empty appended page leaves the result true. For remote data the
     * cursor is stored even when the state reports failure, and the reason is shown as a toast.
     * _localPage advances only when the result stays true.
     */
    private boolean LoadList(Object data) {
        boolean ret = true;
        if (data != null && (data instanceof BaseListInfo)) {
            BaseListInfo info = (BaseListInfo) data;
            boolean isFull = info.isFull();
            List<?> list = info.getList();
            // Empty or null lists skip AddItemToContainer, so the grid keeps its current items.
            if (list != null && list.size() > 0) {
                if (info.isAppend()) {
                } else {
                }

                List<VideoInfo> videolist = new ArrayList<VideoInfo>();

                for (Object tmp : list) {
                    VideoInfo gs = (VideoInfo) tmp;
                    videolist.add(gs);
                }

                AddItemToContainer(mRefreshType, videolist);
            } else if (!info.isAppend()) {
                ret = false;
            }
            if (info.isRemote()) {
                _remoteNextPageCursor = info.getRemoteCursor();

                int state = info.getRemoteState();
                if (state != 1) {
                    ret = false;
                    String reason = info.getRemoteReason();
                    if (reason != null) {
                        Toast.makeText(App.getInstance().getApplicationContext(), reason,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                }
            }
            if (ret) {
                _localPage = info.getPage();
            }
        }
        return ret;
    }

    /**
     * Assumes the host activity is MainActivity; the cast fails otherwise.
     */
    @Override
    public void onClickTitleLeftButton() {
        ((MainActivity) getActivity()).showMenu(true);
    }

    @Override
    public void onClickTitleRightButton() {
    }

    /**
     * Acts only when the choice changes, so picking the same filter twice sends one request. 1 and
     * 2 set the male and female parameters and add a suffix to the title; any other id clears the
     * filter. The grid is then reloaded in replace mode.
     */
    @Override
    public void onClickItem(int itemId) {
        if (itemId != _curGenderFilter) {
            _curGenderFilter = itemId;

            switch (itemId) {
                case 1:
                    _genderParam = "&gender=m";
                    if (_headerTitle != null) {
                        addTitle(_headerTitle + "(男)");
                    }
                    break;
                case 2:
                    _genderParam = "&gender=f";
                    if (_headerTitle != null) {
                        addTitle(_headerTitle + "(女)");
                    }
                    break;
                default:
                    _genderParam = "";
                    if (_headerTitle != null) {
                        addTitle(_headerTitle);
                    }
                    break;
            }

            mRefreshType = 1;

            reReadRemote();
        }

    }

    /**
     * Type 1 clears and refills the grid. For a logged-in plaza view it also empties the store
     * first and then saves the current items, so the cache holds only this page. Type 2 appends,
     * or replaces if no first load has happened yet. Both paths end in FinishRefreshTask, which
     * notifies the adapter.
     */
    private void AddItemToContainer(int type, List<VideoInfo> result) {
        if (type == 1) {
            waterfallAdapter.clearItem();
            waterfallAdapter.addItemTop(result);
            if (App.getInstance().isLogined() && _headerTitle != null
                    && _headerTitle.equals("热门广场")) {
                waterfallAdapter.clearSavedItems();
                waterfallAdapter.saveItems();
            }
            isLoadFreshed = true;

        } else if (type == 2) {
            if (isLoadFreshed == false) {
                waterfallAdapter.clearItem();
                waterfallAdapter.addItemTop(result);
            } else {
                waterfallAdapter.addItemLast(result);
            }
            ;
            isLoadFreshed = true;
        }

        new FinishRefreshTask().execute();

    }

    /**
     * Does nothing until AdScreenSlide2 has found the banner view. A banner already shown is just
     * made visible again; otherwise it is given the container and the "hotbanner" space and shown
     * with the list.
     */
    private void showAdBanner(ArrayList<Banner> list) {
        if (bannerView != null) {
            if (bannerView.hasShown()) {
                bannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setContainer(_containerFragment);
                bannerView.setAdSpace("hotbanner");
                bannerView.show(list, _containerFragment, null);
            }
        }
    }

    /**
     * Waits 100 ms off the UI thread, then notifies the adapter and completes the pull-to-refresh
     * on the UI thread in onPostExecute. Every load path ends here, so this is where grid changes
     * become visible and the spinner stops.
     */
    private class FinishRefreshTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupt only shortens the wait; onPostExecute still runs.
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            waterfallAdapter.notifyDataSetChanged();
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive, and drops messages that
     * arrive after it is collected. Only message 2 is handled.
     */
    static class VideoWaterfallHandler extends Handler {
        WeakReference<VideoWaterfallFragment2> mVideoWaterfallFragment2;

        public VideoWaterfallHandler(VideoWaterfallFragment2 fragment) {
            mVideoWaterfallFragment2 = new WeakReference<VideoWaterfallFragment2>(
                    fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoWaterfallFragment2 videoWaterfallFragment2 = mVideoWaterfallFragment2
                    .get();
            if (videoWaterfallFragment2 == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    videoWaterfallFragment2.LoadList(msg.obj);
                    break;

            }

        }
    }

    /*
     * waterfall适配器
     */
    public class VideoWaterfallAdapter2 extends BaseAdapter {
        /**
         * Flat list of videos; rows are derived from it three at a time.
         */
        private List<VideoInfo> mInfos;
        private Context ct;
        private Activity _activity;
        /**
         * Cells per row; it also sizes the ViewHolder arrays and matches the layout ids
         * hot_video_row_part_0 to _2.
         */
        int number = 3;
        private int cellWidth;
        public String avatarUrl;
        public String screenshotUrl;
        public int screenshotWidth;
        private WaterfallDataSource mDataSource;

        /**
         * The list view argument is not kept; the activity is taken from the enclosing fragment
         * for click handling.
         */
        public VideoWaterfallAdapter2(Context context,
                PullToRefreshListView xListView) {
            ct = context;
            _activity = getActivity();
            mInfos = new ArrayList<VideoInfo>();
        }

        /**
         * Writes every current item to the store. AddItemToContainer calls clearSavedItems first,
         * so the store is replaced rather than added to.
         */
        public void saveItems() {
            mDataSource = new WaterfallDataSource(ct);
            mDataSource.open();

            for (VideoInfo temp : mInfos) {
                mDataSource.addVideo(temp);
            }
            mDataSource.close();

        }

        public void clearSavedItems() {
            mDataSource = new WaterfallDataSource(ct);
            mDataSource.open();
            mDataSource.clear();
            mDataSource.close();
        }

        /**
         * Row r shows items 3r, 3r+1 and 3r+2, so row 3 shows items 9 to 11. Cells with no item
         * are made INVISIBLE so they still take up space. Screenshot width is the cell width minus
         * 16 dp, and the height keeps the source ratio with integer math: cell 360 px, 16 dp = 48
         * px gives width 312, and a 640x480 shot gives 312*480/640 = 234.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater layoutInflator = LayoutInflater.from(parent
                        .getContext());
                convertView = layoutInflator.inflate(
                        R.layout.video_waterfall_row, null);
                holder = new ViewHolder();
                // The three cell views are found by resource name once per inflated row and kept
                // in the holder for reuse.
                for (int i = 0; i < number; i++) {
                    String strPicName = "hot_video_row_part_" + i;
                    int viewId = getResources().getIdentifier(strPicName, "id",
                            App.getInstance().getPackageName());
                    holder.views[i] = convertView.findViewById(viewId);
                    holder.screenshotView[i] = (ScaleImageView) holder.views[i]
                            .findViewById(R.id.video_waterfall_part_screenshot);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            cellWidth = VideoWaterfallFragment2.this._columnWidth;
            for (int j = 0; j < number; j++) {
                int index = position * number + j;
                VideoInfo videoInfo = (VideoInfo) getItem(index);
                if (videoInfo == null) {
                    holder.views[j].setVisibility(View.INVISIBLE);
                } else {
                    holder.views[j].setVisibility(View.VISIBLE);

                    int w = videoInfo.getVideoScreenShotsWidth().intValue();
                    int h = videoInfo.getVideoScreenShotsHeight().intValue();

                    int screenshotWidth = cellWidth - UIHelper.dip2px(16);
                    int screenshotHeight = screenshotWidth * h / w;

                    String avatarUrl = ImageUtils.getThumbnailUrl(videoInfo.getUserAvatar(),
                            "c", UIHelper.dip2px(20), UIHelper.dip2px(20), false);
                    String screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(
                            videoInfo.getVideoScreenShots(), "c",
                            screenshotWidth, screenshotHeight, true);

                    this.avatarUrl = avatarUrl;
                    this.screenshotUrl = screenshotUrl;

                    // Sizes are set before loading so the cell keeps its final size while the
                    // image is still loading.
                    holder.screenshotView[j].setImageWidth(screenshotWidth);
                    holder.screenshotView[j].setImageHeight(screenshotHeight);

                    imageLoader.loadImage(screenshotUrl, holder.screenshotView[j]);

                    // The click listener is bound again each time, so a recycled cell opens the
                    // video it currently shows.
                    setVideoInfo(videoInfo, holder.views[j], _activity);
                }
            }

            return convertView;
        }

        /**
         * Logged-in taps open container view 10 with the video's fields in a bundle; other taps
         * start LoginActivity instead.
         */
        public void setVideoInfo(VideoInfo videoInfo, View view,
                Activity activity) {
            _activity = activity;
            VideoInfo mVideoInfo = videoInfo;
            view.setOnClickListener(new WPPMyClickListener(mVideoInfo) {
                @Override
                public void onClick(View v) {
                    if (App.getInstance().isLogined()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "/user_video_list?blog_id="
                                + videoInfo.getBlogId());
                        bundle.putBoolean("hide_more_button", true);
                        bundle.putBoolean("isInfo", true);
                        bundle.putString("video_nickname",
                                videoInfo.getNickname());
                        bundle.putString("video_userId", videoInfo.getUserId());
                        bundle.putString("video_avatar",
                                videoInfo.getUserAvatar());
                        bundle.putString("video_url", videoInfo.getVideoUrl());
                        bundle.putString("video_desc", videoInfo.getVideoDesc());
                        bundle.putInt("video_play_num",
                                videoInfo.getVideoPlayNum());
                        bundle.putInt("video_like_num",
                                videoInfo.getVideoLikeNum());
                        bundle.putDouble("video_duration",
                                videoInfo.getVideoDuration());
                        bundle.putString("video_screenshot",
                                videoInfo.getVideoScreenShots());
                        bundle.putLong("video_release_time",
                                videoInfo.getVideoReleaseTime());
                        bundle.putString("video_capture_location",
                                videoInfo.getVideoLocation());
                        bundle.putInt("is_vip", videoInfo.getIsVip());
                        FragmentContainerManager.getInstance().addView(
                                _containerFragment, 10, bundle);
                    } else {
                        Intent intent = new Intent(_activity,
                                LoginActivity.class);
                        _activity.startActivity(intent);
                    }

                }
            });
        }

        /**
         * Rows of three are counted, with leftover items past a multiple of three getting a
         * partial row; 10 items give 4 rows and the tenth is shown.
         */
        @Override
        public int getCount() {
            // Rows of three are counted, with leftover items past a multiple of three getting a
            // partial row; 10 items give 4 rows and the tenth is shown.
            return mInfos == null ? 0 : (mInfos.size() + number - 1) / number;
        }

        /**
         * Takes a flat item index, not a row index; past the end it returns null, which getView
         * uses to hide the missing cells of the final row.
         */
        @Override
        public Object getItem(int position) {
            return (mInfos == null || position >= mInfos.size()) ? null : mInfos
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void addItemLast(List<VideoInfo> datas) {
            mInfos.addAll(datas);
        }

        /**
         * Adds each item to the end of the list, in the same order as addItemLast; callers clear
         * the list first when they mean to replace it.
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

        /**
         * Replaces the list with a shallow copy, so later changes to the caller's list do not
         * reach the adapter, then refreshes the view.
         */
        public void notifyDataSetChanged(ArrayList<VideoInfo> list) {
            this.mInfos = (ArrayList<VideoInfo>) list.clone();
            notifyDataSetChanged();
        }

        /**
         * One slot per cell of a row, filled when the row is first inflated.
         */
        class ViewHolder {
            View[] views = new View[number];
            ScaleImageView[] screenshotView = new ScaleImageView[number];
        }

    }

    // 顶部轮播图
    public class AdScreenSlide2 implements ApiClientHandler {

        private ApiClient _adApiClient;
        private String _adUrl;
        private Context ct;
        private View adView;
        private WaterfallDataSource dataSource;
        private List<ImageLinkListResponse.ImageLink> _adLinkList;

        /**
         * Sends the image-link request as soon as it is built; results come back to
         * requestFinished.
         */
        public AdScreenSlide2(View view, Context context, String adUrl) {
            ct = context;
            this._adUrl = adUrl;
            adView = view;

            _adApiClient = new ApiClient(this);
            _adApiClient.asyncImageLinkList(this, _adUrl);
        }

        @Override
        protected void finalize() throws Throwable {
            // Cancels a pending request for this instance when it is collected, so a later
            // response does not reach it.
            if (_adApiClient != null) {
                _adApiClient.cancel(this);
                _adApiClient = null;
            }
            super.finalize();
        }

        /**
         * Only state 1 is handled. A null list leaves everything as it was, and an empty list or a
         * first link without an image clears the cached ads. Otherwise mBannerList is rebuilt from
         * the links in order, the banner is found in the header and shown, and the cached ads are
         * replaced with the new links.
         */
        @Override
        public void requestFinished(Object client, Object response) {
            ImageLinkListResponse result = (ImageLinkListResponse) response;
            if (result.getState() == 1) {
                _adLinkList = result.getLinkList();
                if (_adLinkList == null) {
                    if (bannerView == null) {
                    }
                } else if (_adLinkList.size() == 0) {
                    clearSavedItems();
                    if (bannerView == null) {
                    }
                } else if (_adLinkList.get(0).getImageUrl() == null) {
                    clearSavedItems();
                    if (bannerView == null) {
                    }
                } else {
                    mBannerList.clear();
                    for (int i = 0; i < _adLinkList.size(); i++) {
                        Banner banner = new Banner();
                        String urlString = _adLinkList.get(i).getImageUrl();
                        banner.setPicture(urlString);
                        urlString = _adLinkList.get(i).getLinkUrl();
                        banner.setUrl(urlString);
                        mBannerList.add(banner);
                    }

                    bannerView = (BannerView) adView
                            .findViewById(R.id.view_banner);
                    bannerView.setChangable(false, true);
                    if (mBannerList != null) {
                        showAdBanner(mBannerList);
                    }
                    clearSavedItems();
                    saveItems();
                }
            }
        }

        /**
         * Opens the store only when there are links to write; it is called only after a non-empty
         * list is received.
         */
        public void saveItems() {
            dataSource = new WaterfallDataSource(ct);
            if (_adLinkList.size() != 0) {
                dataSource.open();
                for (ImageLinkListResponse.ImageLink temp : _adLinkList) {
                    dataSource.addAD(temp);
                }
                dataSource.close();
            }
        }

        /**
         * Removes all cached ads, used before saving a new set and when the server returns none.
         */
        public void clearSavedItems() {
            dataSource = new WaterfallDataSource(ct);
            dataSource.open();
            dataSource.clearADs();
            dataSource.close();
        }

    }
}
