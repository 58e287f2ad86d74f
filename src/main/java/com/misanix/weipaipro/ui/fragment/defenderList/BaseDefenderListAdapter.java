/*
 * Keeps the list's rows in _dataList and fills them from two paged sources, a local cache and a
 * remote API, with both feeding one Handler. Cache pages are read on a new ReadLocalListThread.
 * Remote requests go through ApiClient, and each ListResponse is handed to a new FillDataThread.
 * MyHandler takes each resulting message, merges any BaseListInfo through LoadList, updates the
 * reading and source flags, refreshes the list view and tells the fragment its data is ready.
 * Subclasses supply getLocalList, fillData, openDb and closeDb. setListView must run before any
 * result arrives, because the handler calls onRefreshComplete on _listView unconditionally.
 */
package com.misanix.weipaipro.ui.fragment.defenderList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.ListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.FillDataThread;
import com.misanix.weipaipro.ui.fragment.LocalList;
import com.misanix.weipaipro.ui.fragment.ReadLocalListThread;
import com.misanix.weipaipro.ui.fragment.RemoteList;
import com.misanix.weipaipro.util.StringUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDefenderListAdapter extends BaseAdapter implements ApiClientHandler, LocalList, RemoteList {

    /**
     * Message code for a result read from the local cache.
     */
    public static final int MESSAGE_READ_LOCAL_LIST = 1;
    /**
     * Message code for a result built from a server response.
     */
    public static final int MESSAGE_READ_REMOTE_LIST = 2;
    /**
     * MyHandler leaves the rows unchanged for this code and only runs the shared refresh-complete
     * steps.
     */
    public static final int MESSAGE_READ_REMOTE_LIST_ZERO = 768;
    /**
     * Set before each remote request; fillData reads it to decide whether a response replaces page
     * 0 or adds the next page.
     */
    public enum ReadType { ReadTypeReload, ReadTypeMore };

    // 列表数据
    protected List<Object>          _dataList;
    // 当前已读取数据的本地页码
    protected int                   _localPage;

    // 本地数据连续读取的缓存标识
    protected String                _localCacheId;

    // 读取远端数据的url、指定方法、下一页指示
    protected String                _remoteBaseUrl;
    /**
     * Cursor from the last remote response. If it is null or empty there is no further remote
     * page, and readRemoteMore then only ends the refresh.
     */
    protected String                _remoteNextPageCursor;
    /**
     * Name of a public ApiClient method taking (Object, String), which invokeReadRemote looks up
     * by reflection.
     */
    protected String                _readRemoteMethodName;

    // 是否只读本地数据
    protected boolean               _isOnlyReadDataFromLocal;
    // 当前列表是远端数据还是本地数据，影响读取更多时逻辑
    protected boolean               _isRemoteData;

    protected BaseDefenderListFragment    _fragment;
    protected ApiClient             _apiClient;
    protected ReadType              _readType;

    protected PullToRefreshListView _listView;

    private ReadLocalListThread     _readLocalListThread;
    private FillDataThread          _fillDataThread;

    protected boolean    _isReadingRemote;
    protected boolean    _isReadingLocal;
    /**
     * Created with the constructing thread's Looper, so every message and delayed post runs on
     * that thread.
     */
    protected MyHandler _handler = new MyHandler(this);

    public void setListView(PullToRefreshListView listView) {
        _listView = listView;
    }

    /**
     * Holds the adapter only through a WeakReference, so pending messages do not keep it alive;
     * once it is collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<BaseDefenderListAdapter> mBaseListAdapter;

        public MyHandler(BaseDefenderListAdapter baseListAdapter) {
            mBaseListAdapter = new WeakReference<BaseDefenderListAdapter>(baseListAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseDefenderListAdapter baseListAdapter = mBaseListAdapter.get();
            if (baseListAdapter == null) {
                return;
            }
            boolean isNotEmptyList = false;
            Bundle bundle = new Bundle();
            if (msg.what == MESSAGE_READ_LOCAL_LIST) {
                // A cache result always marks the rows as local, so the next readListMore pages
                // the cache rather than the server.
                isNotEmptyList = baseListAdapter.LoadList(msg.obj, bundle);
                baseListAdapter._isReadingLocal = false;
                baseListAdapter._isRemoteData = false;
                baseListAdapter.dataChanged();
            } else if (msg.what == MESSAGE_READ_REMOTE_LIST){
                isNotEmptyList = baseListAdapter.LoadList(msg.obj, bundle);
                baseListAdapter._isReadingRemote = false;
                // Only a non-empty, successful remote result switches paging to the server; an
                // empty or failed one leaves the previous source in effect.
                if (isNotEmptyList) {
                    baseListAdapter._isRemoteData = true;
                }
            } else if (msg.what == MESSAGE_READ_REMOTE_LIST_ZERO) {
            }

            // These steps run for every message code, including the zero code, so the
            // pull-to-refresh spinner is stopped each time.
            baseListAdapter.notifyDataSetChanged();
            baseListAdapter._listView.onRefreshComplete();
            baseListAdapter._fragment.dataReady();
        }
    }

    // 子类例化
    public abstract Object getLocalList(String cacheId, int page);

    // 子类例化
    // 按照约定把fillData函数的返回对象格式化为BaseList及其子类
    public abstract Object fillData(Object request);

    // 本地数据加载完后回调
    public void dataChanged() {
    }

    // 清除创建的数据表链接等
    protected abstract void closeDb();

    protected abstract void openDb();

    /**
     * In local-only mode baseUrl and the method name are ignored, which leaves _remoteBaseUrl and
     * _localCacheId null.
     */
    protected BaseDefenderListAdapter(BaseDefenderListFragment fragment, boolean isOnlyReadDataFromLocal, String baseUrl, String readRemoteMethodName) {
        _fragment = fragment;

        _isOnlyReadDataFromLocal = isOnlyReadDataFromLocal;
        if (!_isOnlyReadDataFromLocal) {
            setBaseUrl(baseUrl);
            _readRemoteMethodName = readRemoteMethodName;
        }

        _dataList = new ArrayList<Object>();
        _localPage = 0;
    }

    public void setBaseUrl(String baseUrl) {
        if (!_isOnlyReadDataFromLocal) {
            _remoteBaseUrl = baseUrl;
            // The cache id is derived from the full URL, so each distinct URL (for example, one
            // with a different filter parameter) gets its own cached pages.
            _localCacheId = StringUtils.md5(_remoteBaseUrl);
        }
    }

    /**
     * Reads the page at the current _localPage, which is not necessarily page 0, passing
     * delayMillis to the thread.
     */
    protected void reReadLocal(long delayMillis) {
        _readLocalListThread = new ReadLocalListThread(_handler, this, _localCacheId, _localPage, delayMillis);
        new Thread(_readLocalListThread).start();
    }

    /**
     * Asks for page _localPage + 1. _localPage only advances when LoadList accepts a non-empty
     * page, so after an empty page the same page is requested again on the next pull.
     */
    protected void readLocalMore() {
        _readLocalListThread = new ReadLocalListThread(_handler, this, _localCacheId, _localPage + 1, 0);
        new Thread(_readLocalListThread).start();
    }

    /**
     * One ApiClient is reused, and cancel is called with the fragment before each new request. A
     * positive delay posts the request through _handler; zero or a negative value starts it at
     * once.
     */
    protected void reReadRemote(long delayMillis) {
        if (_apiClient == null) {
            _apiClient = new ApiClient(this);
        } else {
            _apiClient.cancel(_fragment);
        }

        _readType = ReadType.ReadTypeReload;
        if (delayMillis > 0) {
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeReadRemote(_remoteBaseUrl);
                }
            }, delayMillis);
        } else {
            invokeReadRemote(_remoteBaseUrl);
        }
    }

    protected void readRemoteMore() {
        // With no cursor the server is not asked again. The refresh-complete steps are posted, so
        // they run on a later pass of the handler's looper rather than inside the caller.
        if (_remoteNextPageCursor == null || _remoteNextPageCursor.equals("")) {
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _listView.onRefreshComplete();
                    _fragment.dataReady();
                }
            }, 0);
            return;
        }

        if (_apiClient == null) {
            _apiClient = new ApiClient(this);
        } else {
            _apiClient.cancel(_fragment);
        }

        _readType = ReadType.ReadTypeMore;
        // Example: base URL list?uid=5 with cursor abc gives list?uid=5&next_cursor=abc. The '&'
        // relies on the base URL already having a query part.
        String url = _remoteBaseUrl + "&next_cursor=" + _remoteNextPageCursor;
        invokeReadRemote(url);
    }

    /**
     * Starts a cache read and, unless the adapter is local-only, a remote read with the same
     * delay; each result arrives as its own message.
     */
    public void reReadListBoth(long delayMillis) {
        reReadLocal(delayMillis);
        if (!_isOnlyReadDataFromLocal) {
            reReadRemote(delayMillis);
        }
    }

    /**
     * Pull-down path: reloads from the server only, except in local-only mode, where it rereads
     * the cache.
     */
    public void reReadListRemoteFirst(long delayMillis) {
        if (_isOnlyReadDataFromLocal) {
            reReadLocal(delayMillis);
        } else {
            reReadRemote(delayMillis);
        }
    }

    public void readListMore() {
        // 当前列表是远端数据来的，继续读远端数据
        if (_isRemoteData) {
            readRemoteMore();
        }
        // 不然就读本地数据的下一页
        else {
            readLocalMore();
        }
    }

    /**
     * Merges one BaseListInfo into _dataList and reports whether it counts as usable data. It
     * returns false for an empty list or a remote state other than 1. An object that is not a
     * BaseListInfo changes nothing and returns true.
     */
    private boolean LoadList(Object data, Bundle bundle) {
        boolean isNotEmptyList = true;
        boolean isFull = false;

        if (data != null && data instanceof BaseListInfo) {
            BaseListInfo list = (BaseListInfo)data;

            isFull = list.isFull();
            // 列表不为空
            if (list.getList() != null && list.getList().size() > 0) {
                // 非增加模式时先清空
                if (list.isAppend() == false) {
                    _dataList.clear();
                }
                _dataList.addAll(list.getList());
            }
            // 列表为空
            else {
                isNotEmptyList = false;
            }

            // 来自远端数据
            if (list.isRemote()) {
                // The cursor is stored even when the request failed, so a failed response without
                // a cursor also ends remote paging.
                _remoteNextPageCursor = list.getRemoteCursor();

                // 远端请求错误
                if (list.getRemoteState() != 1) {
                    isNotEmptyList = false;

                    String reason = list.getRemoteReason();
                    if (reason != null) {
                        Toast.makeText(App.getInstance().getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // 列表有数据
            if (isNotEmptyList) {
                // _localPage follows the page of the last usable result. For example, a remote
                // 'more' result stored as page 2 sets it to 2, so a later cache read continues at
                // page 3.
                _localPage = list.getPage();
            }
        }

        // 更新Bundle
        if (bundle != null) {
            // The full flag is stored under the key is_full.
            bundle.putBoolean("is_full", isFull);
        }

        return isNotEmptyList;
    }

    /**
     * Called from the fragment's onDestroy: it cancels outstanding requests first, then lets the
     * subclass release its database.
     */
    public void finish() {
        if (_apiClient != null) {
            _apiClient.cancel(_fragment);
        }

        closeDb();
    }

    /**
     * Only ListResponse results are handled; a new FillDataThread is started with the handler,
     * this adapter and the response.
     */
    @Override
    public void requestFinished(Object client, Object response) {
        // 加载数据
        if (response instanceof ListResponse) {
            _fillDataThread = new FillDataThread(_handler, this, response);
            new Thread(_fillDataThread).start();
        }
    }

    @Override
    public int getCount() {
        return _dataList != null ? _dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list return null.
        return (_dataList != null && position < _dataList.size()) ? _dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Calls the configured ApiClient method as method(fragment, url) by reflection. If the lookup
     * or the call throws, the exception is swallowed and only _isReadingRemote is cleared.
     */
    private void invokeReadRemote(String url) {
        try {
            _isReadingRemote = true;
            Method method = _apiClient.getClass().getMethod(_readRemoteMethodName, Object.class, String.class);
            method.invoke(_apiClient, _fragment, url);
        } catch (Exception e) {
            _isReadingRemote = false;
        }
    }
}
