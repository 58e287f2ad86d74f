/*
 * Shows a feed of video cards in an XListView with pull-to-refresh and pull-up-to-load-more, with
 * an optional ad banner on top. Requests go out through ApiClient, and the response arrives in
 * requestFinished. It is handed to a FillDataThread together with the handler. fillData turns it
 * into a BaseListInfo, which comes back through VideoWaterfallHandler to LoadList and then
 * AddItemToContainer on the main thread. For the "热门广场" title with a logged-in user, the first
 * page and the ads are mirrored in WaterfallDataSource and read back when the view is first built.
 * The setters must run before onCreateView, which reads them and starts the first load.
 */
package com.misanix.weipaipro.ui.fragment.videoWaterfall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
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
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.LoginActivity;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.FillDataThread;
import com.misanix.weipaipro.ui.fragment.LocalList;
import com.misanix.weipaipro.ui.fragment.ReadLocalListThread;
import com.misanix.weipaipro.ui.fragment.RemoteList;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.view.ScaleImageView;
import com.misanix.weipaipro.util.BitmapManager;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.StringUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.BannerView;
import me.maxwin.view.XListView;

/**
 * Implements both the list callbacks (LocalList, RemoteList) and the network, action-sheet and
 * XListView callbacks, so one instance drives the whole load cycle.
 */
public class VideoWaterfallFragment extends BaseFragment implements LocalList, RemoteList, ApiClientHandler,
        ActionSheet.ActionSheetListener, XListView.IXListViewListener {

    /**
     * Root view built on the first onCreateView and returned again on later calls, so the list and
     * its loaded items survive view re-creation.
     */
    private View _view;
    /**
     * Half the screen width in pixels, for example 1080 / 2 = 540.
     */
    private int _columnWidth;
    private Context ct;
    // 加载json数据的线程
    private FillDataThread _fillDataThread;
    // 读取本地缓存的线程
    private ReadLocalListThread _readLocalListThread;
    // 处理线程返回数据的handler
    private VideoWaterfallHandler _handler;

    // 本地缓存列表ID
    private String _localCacheId;
    // 本地缓存页码
    private int _localPage;

    /**
     * Number of columns used to split the screen width in onCreateView.
     */
    private final static int _columnCount = 2;
    // 各列目前排列高度
    private int[] _columnHeights;

    /**
     * Drawable resource name that loadNullImage resolves with getIdentifier.
     */
    private String _nullImageName;

    // 全部或者男女标题
    private int _curGenderFilter; // 当前性别
    private String _headerTitle; // 列表标题
    private boolean _showPlazaMenu; // 是否显示广场页左上角按钮
    private boolean _denyGenderFilter; // 是否禁止性别过滤
    private String _baseUrl; // 数据源基本URL

    private Bitmap _defaultScreenshotBitmap;
    /**
     * Query suffix appended right after _baseUrl: "", "&gender=m" or "&gender=f", chosen in
     * onClickItem.
     */
    private String _genderParam;
    // 后台数据接口
    private ApiClient _apiClient;
    private FileUtils fileUtils;
    /**
     * Becomes true only through setAdUrl with a non-empty URL; when true, every reReadRemote also
     * requests ads.
     */
    private boolean _showAd;
    private boolean _denyRefresh;
    private String _adUrl;

    // 广告条
    private AdScreenSlide _adScreenSlide;

    // 组件
    private ProgressBar mLoadingView;
    // 瀑布流布局容器
    private LinearLayout _waterfallContainer;
    private BitmapManager _bitmapManager;
    private VideoWaterfallAdapter waterfallAdapter;
    /**
     * Shared by every cell; getView changes its image size before each screenshot load.
     */
    private ImageFetcher mImageFetcher;

    // 下拉刷新组件
    private XListView mXListView;
    /**
     * Current banner; loadBanner stops it before replacing it.
     */
    private BannerView mBannerView;

    private ContainerFragment mContainerFragment;

    /**
     * Cell width used for ImageFetcher sizing, screenshot sizing and the width MeasureSpec in
     * getView.
     */
    private int gCellWidth;

    /**
     * Marks that the plaza cache has been read from the database, so initLocalWaterfall runs at
     * most once per fragment instance.
     */
    private boolean isLocalReaded = false;
    /**
     * False until a remote result has passed through AddItemToContainer. While false, a pull-up
     * reloads the first page instead of following the cursor, and the result replaces the cached
     * rows.
     */
    private boolean isLoadFreshed = false;
    /**
     * Incremented once for each non-empty batch that LoadList hands to AddItemToContainer.
     */
    private int mCurrentPage = 0;

    private WaterfallDataSource waterfallDataSource;

    /**
     * Set by each gesture before its request, and read by LoadList when the response arrives, so
     * it always reflects the latest gesture.
     */
    private int mRefreshType = 1; // 当行刷新类型 1 下拉刷新(针对广场的下拉刷新) 2 上拉更多

    /**
     * Resets the filter to "all". Later code appends "&"-prefixed parameters (gender, cursor)
     * directly to this URL. Call this and the other setters before onCreateView.
     */
    public void setBaseUrl(String url) {
        _baseUrl = url;
        _curGenderFilter = 0; // 全部
        _genderParam = "";
    }

    public void setHeaderTitle(String title) {
        _headerTitle = title;
    }

    public void setDenyRefresh(boolean deny) {
        _denyRefresh = deny;
    }

    public void setShowPlazaMenu(boolean show) {
        _showPlazaMenu = show;
    }

    public void setDenyGenderFilter(boolean deny) {
        _denyGenderFilter = deny;
    }

    public void setNullImage(String nullImage) {
        _nullImageName = nullImage;
    }

    public void setAdUrl(String url) {
        // A null or empty URL leaves the ad state untouched.
        if (url != null && !url.equals("")) {
            _showAd = true;
            _adUrl = url;
        }
    }

    /**
     * Builds the view only once. The initial load depends on the title: any title other than
     * "热门广场" fetches from the server. For the plaza, the first build loads the database cache; if
     * that cache is empty it fetches, otherwise it just hides the spinner and waits for a gesture.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (_view == null) {
            int containerWidth = Globals.getInstance().getScreenWidth();
            _columnWidth = containerWidth / _columnCount;

            mContainerFragment = _containerFragment;
            View view = inflater.inflate(R.layout.fragment_video_waterfall, null);

            // 加载框
            mLoadingView = (ProgressBar) view.findViewById(R.id.video_waterfall_loading);

            // XListView控件
            mXListView = (XListView) view.findViewById(R.id.video_waterfall_scrollview);
            // Logged-out users get neither pull direction, so only the first page is ever shown to
            // them.
            if (App.getApp().isLogined()) {
                mXListView.setPullLoadEnable(true);
                mXListView.setPullRefreshEnable(true);
            } else {
                mXListView.setPullLoadEnable(false);
                mXListView.setPullRefreshEnable(false);
            }
            mXListView.setXListViewListener(this);
            waterfallAdapter = new VideoWaterfallAdapter(getActivity(), mXListView);
            mXListView.setAdapter(waterfallAdapter);

            // 适配
            mImageFetcher = new ImageFetcher(getActivity(), gCellWidth, gCellWidth * 2);
            mImageFetcher.setLoadingImage(R.drawable.misanix_common_icon_video_l_loading);

            // 重构TitleBar
            initTitleBar(view);
            if (_headerTitle != null) {
                this.addTitle(_headerTitle);
            }

            // 设置左上角按钮
            if (_showPlazaMenu) {
                addLeftButton(R.drawable.misanix_square_button_more, UIHelper.dip2px(50), UIHelper.dip2px(30), null);
            }
            // 设置是否要右上角按钮
            if (!_denyGenderFilter) {
                addRightButton(R.drawable.misanix_common_titlebar_button_more, UIHelper.dip2px(50),
                        UIHelper.dip2px(44), null);
            }

            _bitmapManager = new BitmapManager();

            // The loading drawable must be a bitmap resource, or the BitmapDrawable cast on the
            // next line throws ClassCastException.
            Drawable screenshotDrawable = getActivity().getResources().getDrawable(
                    R.drawable.misanix_common_icon_video_l_loading);
            _defaultScreenshotBitmap = ((BitmapDrawable) screenshotDrawable).getBitmap();

            // Page counter restarts at zero for the first load; LoadList overwrites it after each
            // successful result.
            _localPage = 0;
            // 读取本地缓存
            if (_headerTitle == null || !_headerTitle.equals("热门广场")) {
                reReadRemote();
            } else {
                if (!isLocalReaded) { // 本地缓存读过一次,就不再读取
                    initLocalWaterfall();
                    isLocalReaded = true;
                    // Keeps the first pull-up after a cache load on the reload path in onLoadMore.
                    isLoadFreshed = false; //刷新状态设置为false ，标识还未对热门广场进行刷新
                    
                    // 判断是列表否有内容,没有就取后台,有就去缓存列表
                    if(waterfallAdapter.getCount() == 0) {
                        reReadRemote();
                    }else {
                        this.mLoadingView.setVisibility(View.GONE);
                    }
                    
                } else {
                    reReadRemote();
                }
            }
            _view = view;
        } else {
            // 复用已创建的view，需先从原父容器中移除，否则可能会崩溃。
            ViewGroup parent = (ViewGroup) _view.getParent();
            if (parent != null) {
                parent.removeView(_view);
            }
        }
        return _view;
    }

    // 从本地数据库读取数据并直接加载进列表
    private void initLocalWaterfall() {
        // Works only for a logged-in user. The database is opened, read for both videos and ads,
        // and closed before the adapter is touched. The adapter contents are replaced, and the
        // banner is rebuilt only when cached ads exist.
        if (App.getInstance().isLogined()) {
            // create adlist & videolist
            List<ImageLinkListResponse.ImageLink> adList = new ArrayList<ImageLinkListResponse.ImageLink>();
            List<VideoInfo> list = new ArrayList<VideoInfo>();

            waterfallDataSource = new WaterfallDataSource(getActivity());
            waterfallDataSource.open();
            list = waterfallDataSource.getVideos();
            adList = waterfallDataSource.getADs();
            waterfallDataSource.close();
            waterfallAdapter.clearItem();
            waterfallAdapter.addItemTop(list);

            if (adList.size() != 0)
                loadBanner(adList);// 加载本地的广告

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops the banner's posted callbacks before the view goes away.
        if (_adScreenSlide != null)
            _adScreenSlide.stopAnimation();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the loader threads started there
        // get a live handler.
        _handler = new VideoWaterfallHandler(this);
        fileUtils = new FileUtils(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the first visible row and its pixel offset so onResume can return near the
        // same place.
        mCurPosition = mXListView.getFirstVisiblePosition();
        mPosition = mXListView.getFirstVisiblePosition();
        View v = mXListView.getChildAt(0);
        // Top of the first child, or 0 when the list has no children yet.
        mTop = (v == null) ? 0 : v.getTop();
        MobclickAgent.onPageEnd("VideoWaterfallFragment");
    }

    private int mPosition;
    private int mTop;
    private int mCurPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the scroll runs after the list has been laid out. The target is the saved row
        // plus 3; for example, row 10 scrolls to 13.
        mXListView.post(new Runnable() {
            @Override
            public void run() {
                mXListView.smoothScrollToPosition(mCurPosition + 3);
            }
        });

        MobclickAgent.onPageStart("VideoWaterfallFragment");
    }

    @Override
    public void onDestroy() {
        // Handler and banner are dropped so nothing in the fragment keeps them reachable after
        // destruction.
        _handler = null;
        _adScreenSlide = null;
        super.onDestroy();
    }

    // 处理加载数据线程返回的结果
    static class VideoWaterfallHandler extends Handler {
        WeakReference<VideoWaterfallFragment> mVideoWaterfallFragment;

        public VideoWaterfallHandler(VideoWaterfallFragment videoWaterfallFragment) {
            mVideoWaterfallFragment = new WeakReference<VideoWaterfallFragment>(videoWaterfallFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoWaterfallFragment videoWaterfallFragment = mVideoWaterfallFragment.get();
            // The fragment has been collected; the message is ignored.
            if (videoWaterfallFragment == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // Only what == 2 carries a list result to LoadList. Any message, whatever its code,
            // hides the loading spinner.
            if (msg.what == 1) {
            } else if (msg.what == 2) {
                videoWaterfallFragment.LoadList(msg.obj, bundle);
            }
            videoWaterfallFragment.mLoadingView.setVisibility(View.GONE);
        }
    }

    // 读取本地缓存
    private void reReadLocal() {
        // 取本地缓存
        _readLocalListThread = new ReadLocalListThread(_handler, this, _localCacheId, _localPage, 500);
        (new Thread(_readLocalListThread)).start();
    }

    /**
     * Same as reReadLocal, but for the next page (_localPage + 1).
     */
    private void readLocalMore() {
        // 取本地缓存
        _readLocalListThread = new ReadLocalListThread(_handler, this, _localCacheId, _localPage + 1, 0);
        (new Thread(_readLocalListThread)).start();
    }

    @Override
    public Object getLocalList(String listId, int page) {
        return null;
    }

    // 重新读取后台数据
    private void reReadRemote() {
        if (_apiClient == null)
            _apiClient = new ApiClient(this);
        _readType = BaseListAdapter.ReadType.ReadTypeReload;
        _apiClient.asyncVideoFlow(this, _baseUrl + _genderParam);
        if (_showAd) {// 读取该模块的广告
            _adScreenSlide = new AdScreenSlide(getActivity(), _adUrl);
        }
    }

    private void readRemoteMore() {
        // An empty or null cursor means the last page was reached: the footer spinner is stopped
        // and no request is sent.
        if (_remoteNextPageCursor == null || _remoteNextPageCursor.equals("")) {
            mXListView.stopLoadMore();
            return;
        }
        if (_apiClient == null)
            _apiClient = new ApiClient(this);
        _readType = BaseListAdapter.ReadType.ReadTypeMore;
        // For example, a base of "/flow?a=1", a gender of "&gender=f" and a cursor of "x9" give
        // "/flow?a=1&gender=f&cursor=x9".
        String url = _baseUrl + _genderParam + "&cursor=" + _remoteNextPageCursor;
        _apiClient.asyncVideoFlow(this, url);
    }

    /**
     * Requests the module's ad link list as soon as it is built. On success it fills the banner
     * and replaces the cached ads in the database.
     */
    public class AdScreenSlide implements ApiClientHandler {
        private Context ct;
        private String _adUrl;
        private ApiClient _adApiClient;
        private List<ImageLinkListResponse.ImageLink> _adLinkList;
        private android.os.Handler _handler;
        private Runnable _runnable;
        private WaterfallDataSource dataSource;

        public AdScreenSlide(Context context, String adUrl) {
            ct = context;
            _adUrl = adUrl;
            _adApiClient = new ApiClient(this);
            _adApiClient.asyncImageLinkList(this, _adUrl);
        }

        public void startAnimation() {
            _handler = new android.os.Handler();
            _runnable = new Runnable() {
                @Override
                public void run() {
                }
            };
        }

        /**
         * Removes a pending callback only if both the handler and the runnable exist, then clears
         * them so a repeated call does nothing.
         */
        public void stopAnimation() {
            if (_handler != null && _runnable != null)
                _handler.removeCallbacks(_runnable);
            _handler = null;
            _runnable = null;
        }

        @Override
        protected void finalize() throws Throwable {
            if (_adApiClient != null) {
                _adApiClient.cancel(this);
                _adApiClient = null;
            }
            super.finalize();
        }

        @Override
        public void requestFinished(Object client, Object response) {
            ImageLinkListResponse linkListResponse = (ImageLinkListResponse) response;
            if (linkListResponse.getState() == 1) { // 正确
                _adLinkList = linkListResponse.getLinkList();
                if (_adLinkList != null) {
                    // The banner is rebuilt only for a non-empty list whose first link has an
                    // image URL. The cache is cleared before saving, so the database holds only
                    // the newest set.
                    if (_adLinkList.size() != 0 && _adLinkList.get(0).getImageUrl() != null) {
                        loadBanner(_adLinkList);
                        clearSavedItems();
                        saveItems();
                    }
                }
            }
        }
        
        /**
         * Writes each current ad link as a row through a fresh data source.
         */
        public void saveItems() {
            dataSource = new WaterfallDataSource(ct);
            dataSource.open();
            if (_adLinkList.size() != 0) {
                for (ImageLinkListResponse.ImageLink temp : _adLinkList) {
                    dataSource.addAD(temp);
                }
                dataSource.close();
            }
        }

        /**
         * Deletes every cached ad row.
         */
        public void clearSavedItems() {
            dataSource = new WaterfallDataSource(ct);
            dataSource.open();
            dataSource.clearADs();
            dataSource.close();
        }

    }

    @Override
    public void dataReady() {
        restoreTitleBar();
        dismissHUD();
    }

    // 服务器端数据读取完毕回调
    @Override
    public void requestFinished(Object client, Object response) {
        // 更新刷新时间
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        // Timestamp of this response, shown by the list header as the last refresh time.
        String date = formatter.format(new Date()); // new Date()为获取当前系统时间
        mXListView.setRefreshTime(date);

        // The response is processed off the UI thread. The thread receives _handler and this
        // fragment, and the result returns through VideoWaterfallHandler.
        _fillDataThread = new FillDataThread(_handler, this, response);
        (new Thread(_fillDataThread)).start();

    }

    // 当服务器数据返回后 ，填充数据进列表
    @Override
    public Object fillData(Object response) {
        // Builds the result from the response. isFull is set when the next cursor is null or
        // empty. On state 1, a reload gives page 0 and a load-more gives _localPage + 1 with
        // isAppend set; for example, _localPage 2 gives page 3. On any other state the list stays
        // null and the page stays -1. State, reason and cursor are always copied.
        List<VideoInfo> list = null;
        boolean isAppend = false;

        VideoFlowResponse videoFlowResponse = (VideoFlowResponse) response;
        int remoteState = videoFlowResponse.getState();
        String remoteReason = videoFlowResponse.getReason();
        String remoteCursor = videoFlowResponse.getNextCursor();
        boolean isFull = false;
        int page = -1;
        if (remoteCursor == null || remoteCursor.equals("")) {
            isFull = true;
        }
        if (((VideoFlowResponse) response).getState() == 1) { // 正确
            // 整理列表
            if (_readType == BaseListAdapter.ReadType.ReadTypeReload) {
                page = 0;
            } else {
                page = _localPage + 1;
                isAppend = true;
            }

            list = ((VideoFlowResponse) response).getVideoList();

        }
        BaseListInfo result = new BaseListInfo(_localCacheId, page, list, isAppend, isFull, true, remoteState,
                remoteReason, remoteCursor);
        return result;
    }

    /**
     * Cursor for the next remote page, overwritten by every remote result even when it failed;
     * readRemoteMore stops when it is empty.
     */
    private String _remoteNextPageCursor;
    /**
     * Read type of the request in flight, set by reReadRemote or readRemoteMore.
     */
    private BaseListAdapter.ReadType _readType;

    /**
     * Runs on the main thread. An empty list stops both spinners and counts as a failure only for
     * a non-append read. A non-empty list is copied into VideoInfo items and added by
     * mRefreshType. A remote state other than 1 toasts the reason and fails. Only a successful
     * result moves _localPage to the result's page.
     */
    private boolean LoadList(Object respose, Bundle bundle) {
        boolean result = true;
        boolean isFull = false;
        if (respose != null && respose instanceof BaseListInfo) {
            BaseListInfo listInfo = (BaseListInfo) respose;

            isFull = listInfo.isFull();

            // 加载缓存到结果中
            List<?> list = listInfo.getList();
            if (list == null || list.size() <= 0) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                if (!listInfo.isAppend()) {
                    // 读取失败
                    result = false;
                }

            } else {
                if (listInfo.isAppend()) {
                }
                List<VideoInfo> videolist = new ArrayList<VideoInfo>();
                for (Object item : list) {
                    // Every element must be a VideoInfo, or this cast throws ClassCastException.
                    VideoInfo video = (VideoInfo) item;
                    videolist.add(video);
                }
                // The page counter is incremented before the call, so the first batch is passed as
                // page 1.
                AddItemToContainer(++mCurrentPage, mRefreshType, videolist);
            }

            // 远程数据，更新远程读取变量
            if (listInfo.isRemote()) {
                // Taken from the result before the state check, so even a failed response updates
                // the cursor.
                _remoteNextPageCursor = listInfo.getRemoteCursor();
                if (listInfo.getRemoteState() != 1) {
                    String reason = listInfo.getRemoteReason();
                    if (reason != null) {
                        Toast.makeText(App.getApp().getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                    result = false;
                }
            }

            if (result) {
                // 更新页码
                _localPage = listInfo.getPage();
            }
        }

        if (bundle != null) {
            // Reports to the caller whether the server signalled that no further page exists.
            bundle.putBoolean("is_full", isFull);
        }
        return result;
    }

    /**
     * Looks up the drawable named by _nullImageName and decodes it in strips whose height equals
     * the image width, each scaled to the screen width. For a 400×1000 image on a 1080-wide screen
     * the strips are 0–400, 400–800 and 800–1000, scaled to heights 1080, 1080 and 540. Tapping
     * the image opens LoginActivity.
     */
    private void loadNullImage() {
        Resources res = getResources();
        // A known resource id gives the app's package name, which getIdentifier needs.
        String packageName = res.getResourcePackageName(R.id.used_for_package_name_retrieval);
        int resId = res.getIdentifier(_nullImageName, "drawable", packageName);
        // getIdentifier returns 0 when no drawable has that name, so nothing is drawn.
        if (resId > 0) {
            BitmapRegionDecoder decoder = null;
            try {
                InputStream is = res.openRawResource(resId);
                decoder = BitmapRegionDecoder.newInstance(is, true);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Without a decoder or a container, nothing is added.
            if (decoder == null || _waterfallContainer == null)
                return;

            // screen width
            LinearLayout imageLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayout.setOrientation(LinearLayout.VERTICAL);
            imageLayout.setLayoutParams(imageParam);
            _waterfallContainer.addView(imageLayout);

            int width = decoder.getWidth();
            int height = decoder.getHeight();
            int segment = width;

            int screenWidth = Globals.getInstance().getScreenWidth();

            // 按图片宽度分段解码，缩放到屏幕宽度
            for (int i = 0, morePortion = 1; morePortion == 1;) {
                int top = i * segment;
                int bottom = top + segment;
                // The final strip is clipped to the image height and ends the loop; a strip that
                // ends exactly at the height is also the last.
                if (bottom >= height) {
                    bottom = height;
                    morePortion = 0;
                }
                ImageView iv = new ImageView(this.getActivity());
                Bitmap bm = decoder.decodeRegion(new Rect(0, top, width, bottom), null);
                // Strip height is scaled by screenWidth / width with integer division, so
                // fractions are truncated.
                Bitmap fitBitmap = Bitmap.createScaledBitmap(bm, screenWidth, (bottom - top) * screenWidth / width,
                        true);

                iv.setImageBitmap(fitBitmap);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageLayout.addView(iv, param);

                // createScaledBitmap can return the source bitmap itself, so the source is
                // recycled only when a new bitmap was made.
                if (bm != fitBitmap)
                    bm.recycle();
                bm = null;

                i++;
            }

            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            });

            decoder = null;
        }
    }

    /**
     * Returns the index of the smallest value, keeping the earliest on ties; for example, [300,
     * 250, 250] gives 1. An empty array gives 0.
     */
    private int getMinValue(int[] array) {
        int i = 0;
        for (int m = 0, len = array.length; m < len; m++) {
            if (array[m] < array[i])
                i = m;
        }
        return i;
    }

    private int[] images = { R.drawable.misanix_common_bg };
    /**
     * Titles passed to each BannerView built in loadBanner.
     */
    private String[] titles = new String[] { "", "", "", "" };

    @Override
    public void onClickTitleLeftButton() {// 左按钮
        ((MainActivity) getActivity()).showMenu(true);
    }

    @Override
    public void onClickTitleRightButton() {// 选择不同性别
        // Item ids 0, 1 and 2 are the same codes stored in _curGenderFilter and switched on in
        // onClickItem.
        ArrayList<ActionSheetItem> list = new ArrayList<ActionSheetItem>();
        list.add(new ActionSheetItem(0, "全部"));
        list.add(new ActionSheetItem(1, "男"));
        list.add(new ActionSheetItem(2, "女"));

        ActionSheet.popup((MyBaseActivity) getActivity(), this, "", list);
    }

    @Override
    public void onClickItem(int itemId) {
        // Choosing the filter already active does nothing, so no request is sent.
        if (itemId == _curGenderFilter)
            return;
        _curGenderFilter = itemId;
        switch (itemId) {
        case 1: // 男
            _genderParam = "&gender=m";
            if (_headerTitle != null)
                addTitle(_headerTitle + "(男)");
            break;
        case 2: // 女
            _genderParam = "&gender=f";
            if (_headerTitle != null)
                addTitle(_headerTitle + "(女)");
            break;
        case 0: // 全部
        default:
            _genderParam = "";
            if (_headerTitle != null)
                addTitle(_headerTitle);
            break;
        }

        // Refresh type 1, so the filtered result replaces the list instead of being appended.
        mRefreshType = 1;
        reReadRemote();
    }

    // 将加载到的数据填充到adapter中, type为1的时候 表示是下拉刷新 为2的时候为上拉加载更多
    private void AddItemToContainer(int pageindex, int type, List<VideoInfo> result) {

        // Type 1 replaces the adapter's contents. For a logged-in plaza feed it also rewrites the
        // database cache from the adapter, so the cache mirrors the latest first page. Type 2
        // appends, except while isLoadFreshed is false: then the rows (for example, the ones
        // loaded from the cache) are replaced by the freshly fetched first page. Both types mark
        // the list as refreshed.
        if (type == 1) {
            // 每次刷新都重新load显示
            waterfallAdapter.clearItem();
            waterfallAdapter.addItemTop(result);
            waterfallAdapter.notifyDataSetChanged();
            mXListView.stopRefresh();

            // 缓存结果
            if (App.getInstance().isLogined() && "热门广场".equals(_headerTitle)) {
                // Clears the cache before saving, so rows from an older page never remain.
                waterfallAdapter.clearSavedItems();
                waterfallAdapter.saveItems();
            }

            isLoadFreshed = true; // 广场已经经过一个刷新确认
        } else if (type == 2) {
            mXListView.stopLoadMore();
            if (!isLoadFreshed) {//如果是广场,且并未进行过下拉刷新
                waterfallAdapter.clearItem();
                waterfallAdapter.addItemTop(result);
            } else {//其他情况都是直接加到后面
                waterfallAdapter.addItemLast(result);
            }
            isLoadFreshed = true;
            waterfallAdapter.notifyDataSetChanged();
        }
    }

    private void ClearAllItem() {
        // Sets every column height back to 0.
        for (int i = 0, len = _columnHeights.length; i < len; i++) {
            _columnHeights[i] = 0;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down always reloads the first page with the current gender filter.
        mRefreshType = 1;
        reReadRemote();
    }

    @Override
    public void onLoadMore() {// 上拉加载
        // Records the gesture first, so LoadList adds the result as type 2.
        mRefreshType = 2;
        if (!isLoadFreshed) {//下滑到底部的时候，如果首页还未刷新
            reReadRemote();//那么就刷新首页
        } else {
            readRemoteMore();//否则走加载更多逻辑
        }
    }

    // 设置Banner的广告
    public void loadBanner(List<ImageLinkListResponse.ImageLink> adLinkList) {
        // Each instance of this fragment has its own mBannerView. The previous banner is stopped
        // before it is replaced.
        if (mBannerView != null) {
            mBannerView.onStop();
        }
        // Built with the application context, the container fragment and the shared titles, then
        // added to the list as its banner. Both the database cache path and AdScreenSlide call
        // this.
        mBannerView = new BannerView(App.getApp().getApplicationContext(), _containerFragment, titles, adLinkList);
        if (mBannerView != null)
            mXListView.addBanner(mBannerView);
    }

    /**
     * Supplies the cards from an in-memory list of VideoInfo. getView sizes each screenshot from
     * the cell width and the image's aspect ratio.
     */
    public class VideoWaterfallAdapter extends BaseAdapter {

        class ViewHolder {
            ImageView avatarView;
            TextView nicknameView;
            TextView durationView;
            ScaleImageView screenshotView;
            TextView likeNumView;
            TextView replyNumView;
            TextView playNumView;
            TextView contentView;
        }

        /**
         * Items in display order; get(position) walks a linked list, so each lookup is linear in
         * the position.
         */
        private LinkedList<VideoInfo> mInfos;
        /**
         * Public fields that every getView call overwrites with the URLs of the row it just bound.
         */
        public String avatarUrl;
        public String screenshotUrl;
        public int screenshotWidth;
        private WaterfallDataSource mDataSource;
        private Context ct;
        private int cellWidth;
        private Activity _activity;

        public VideoWaterfallAdapter(Context context, XListView xListView) {
            super();
            ct = context;
            // Activity of the enclosing fragment at adapter creation, used by click handlers to
            // open the login screen.
            _activity = getActivity();
            mInfos = new LinkedList<VideoInfo>();
        }

        /**
         * Writes every current item to the database in display order.
         */
        public void saveItems() {
            mDataSource = new WaterfallDataSource(ct);
            mDataSource.open();
            for (VideoInfo temp : mInfos) {
                mDataSource.addVideo(temp);
            }

            mDataSource.close();
        }

        /**
         * Deletes every cached video row.
         */
        public void clearSavedItems() {
            mDataSource = new WaterfallDataSource(ct);
            mDataSource.open();
            mDataSource.clear();
            mDataSource.close();
        }

        /**
         * Reuses the row's ViewHolder, computes the screenshot size and loads its images, attaches
         * the click handler, and measures the row at exactly the cell width.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            VideoInfo videoInfo = mInfos.get(position);

            // Only new rows are inflated and given a holder; recycled rows carry theirs in the
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_waterfall_cell, null);
                holder = new ViewHolder();
                holder.avatarView = (ImageView) convertView.findViewById(R.id.video_waterfall_cell_avatar);
                holder.nicknameView = (TextView) convertView.findViewById(R.id.video_waterfall_cell_nickname);
                holder.screenshotView = (ScaleImageView) convertView.findViewById(R.id.video_waterfall_cell_screenshot);
                holder.likeNumView = (TextView) convertView.findViewById(R.id.video_waterfall_cell_like_num);
                holder.replyNumView = (TextView) convertView.findViewById(R.id.video_waterfall_cell_reply_num);
                holder.playNumView = (TextView) convertView.findViewById(R.id.video_waterfall_cell_play_num);
                holder.contentView = (TextView) convertView.findViewById(R.id.video_waterfall_cell_content);
                holder.durationView = (TextView) convertView.findViewById(R.id.video_waterfall_cell_duration);

                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            // 初始化图片加载参数
            cellWidth = gCellWidth;
            // 计算图片高度
            int w = videoInfo.getVideoScreenShotsWidth().intValue();
            int h = videoInfo.getVideoScreenShotsHeight().intValue();
            int screenshotWidth = cellWidth - UIHelper.dip2px(16);
            int screenshotHeight = screenshotWidth * h / w;

            // 头像适配
            String avatarUrl = ImageUtils.getThumbnailUrl(videoInfo.getUserAvatar(), "c", UIHelper.dip2px(20),
                    UIHelper.dip2px(20), false);
            // 截图适配
            String screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(videoInfo.getVideoScreenShots(), "c",
                    screenshotWidth, screenshotHeight, true);

            this.avatarUrl = avatarUrl;
            this.screenshotUrl = screenshotUrl;
            // 视频的昵称
            holder.nicknameView.setText(videoInfo.getNickname());
            // 视频时间
            holder.durationView.setText(StringUtils.getDuration(videoInfo.getVideoDuration().intValue()));
            // 视频的赞
            holder.likeNumView.setText(String.valueOf(videoInfo.getVideoLikeNum()));
            // 视频的评论
            holder.replyNumView.setText(String.valueOf(videoInfo.getVideoReplyNum()));
            // 视频的播放次数
            holder.playNumView.setText(String.valueOf(videoInfo.getVideoPlayNum()));
            // 视频的文字描述
            holder.contentView.setText(videoInfo.getVideoDesc());

            // 加载头像和截图
            mImageFetcher.loadImage(avatarUrl, holder.avatarView);
            holder.screenshotView.setImageWidth(screenshotWidth);
            holder.screenshotView.setImageHeight(screenshotHeight);

            // The shared fetcher's size is set right before the screenshot load, so the screenshot
            // is fetched at this row's size.
            mImageFetcher.setImageSize(screenshotWidth, screenshotHeight);

            mImageFetcher.loadImage(screenshotUrl, holder.screenshotView);

            // The listener is set again on every bind, because a recycled row would otherwise keep
            // the previous video's listener.
            setVideoInfo(videoInfo, convertView, _activity);

            // Width is fixed to the cell width. The height spec is UNSPECIFIED, letting the
            // cell take the height its content needs.
            int wspec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);

            convertView.measure(wspec, View.MeasureSpec.UNSPECIFIED);

            return convertView;
        }

        /**
         * Captures the row's VideoInfo in the listener. A logged-in tap opens that blog's video
         * list inside the container fragment, with "load more" hidden; a logged-out tap opens
         * LoginActivity.
         */
        public void setVideoInfo(VideoInfo videoInfo, View view, Activity activity) {
            _activity = activity;
            final VideoInfo mVideoInfo = videoInfo;
            // 添加监听 查看单个请求的列表
            view.setOnClickListener(new WPPMyClickListener(mVideoInfo) {
                @Override
                public void onClick(View v) {
                    if (App.getApp().isLogined()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "/user_video_list?blog_id=" + this.videoInfo.getBlogId());
                        bundle.putBoolean("hide_more_button", true); // 隐藏加载更多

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
            // A null list counts as empty.
            return mInfos == null ? 0 : mInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Appends the batch after the existing items.
         */
        public void addItemLast(List<VideoInfo> datas) {
            mInfos.addAll(datas);
        }

        /**
         * Adds each item to the end in order, as addItemLast does; callers clear the list first
         * when a fresh first page should replace it.
         */
        public void addItemTop(List<VideoInfo> datas) {
            for(VideoInfo info:datas) {
                mInfos.add(info);
            }
        }

        /**
         * Empties the list; the rows disappear once notifyDataSetChanged is called.
         */
        public void clearItem() {
            mInfos.clear();
            mInfos.removeAll(mInfos);
        }
    }
}
