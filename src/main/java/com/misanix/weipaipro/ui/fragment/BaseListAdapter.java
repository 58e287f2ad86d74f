/*
 * Base list adapter that fills an Android list from two sources: a local cache read page by page
 * on a worker thread, and a remote API called by reflection whose response is converted on another
 * worker thread. Both workers post a Message to MyHandler. MyHandler merges the result into
 * _dataList through LoadList, clears the reading flags, refreshes the view and tells the fragment
 * the data is ready. _isRemoteData records which source supplied the last data, and so decides
 * whether readListMore pages locally or by remote cursor. Subclasses supply the cache access and
 * the response conversion.
 */
package com.misanix.weipaipro.ui.fragment;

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
import com.misanix.weipaipro.ui.fragment.videoList.VideoListAdapter;
import com.misanix.weipaipro.util.StringUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter
		extends BaseAdapter
		implements ApiClientHandler, LocalList, RemoteList{

	/**
	 * Message codes sent by ReadLocalListThread and FillDataThread; the zero code marks a remote
	 * response whose state is not 1.
	 */
	public static final int MESSAGE_READ_LOCAL_LIST = 1;
	public static final int MESSAGE_READ_REMOTE_LIST = 2;
	public static final int MESSAGE_READ_REMOTE_LIST_ZERO = 768;
	/**
	 * When 1, getCount reports a single row and a reload refresh goes to
	 * VideoListAdapter.updateUI, so only a VideoListAdapter should set it.
	 */
	public int type_adapter = 0;

	public enum ReadType {
		ReadTypeReload,
		ReadTypeMore;
	}

	protected BaseListFragment _fragment;
	protected List<Object> _dataList;

	/**
	 * Built in the field initializer, so the Handler binds to the Looper of the thread that
	 * constructs the adapter, and results from worker threads are delivered there; it holds the
	 * adapter only weakly.
	 */
	protected MyHandler _handler = new MyHandler(this);

	//本地信息
	protected boolean _isReadingLocal;
	protected boolean _isOnlyReadDataFromLocal;
	protected String _localCacheId;
	/**
	 * Last page number that produced data; local paging reads _localPage + 1.
	 */
	protected int _localPage;

	//远程信息
	protected PullToRefreshListView _listView;
	protected ApiClient _apiClient;
	protected boolean _isReadingRemote;
	protected String _remoteBaseUrl;
	/**
	 * Cursor returned with the last remote page; null or empty means there is no further remote
	 * page.
	 */
	protected String _remoteNextPageCursor;
	protected boolean _isRemoteData;
	protected String _readRemoteMethodName;
	protected ReadType _readType;

	//数据读取线程
	private ReadLocalListThread _readLocalListThread;
	private FillDataThread _fillDataThread;

	protected BaseListAdapter(BaseListFragment fragment,
							boolean isOnlyReadDataFromLocal,
							String baseUrl,
							String readRemoteMethodName){
		_fragment = fragment;
		_isOnlyReadDataFromLocal = isOnlyReadDataFromLocal;
		// In local-only mode the base URL and method name are ignored, so _remoteBaseUrl and
		// _localCacheId stay null.
		if(!_isOnlyReadDataFromLocal){
			setBaseUrl(baseUrl);
			_readRemoteMethodName = readRemoteMethodName;
		}

		_dataList = new ArrayList<Object>();

		_localPage = 0;
	}

	public void setListView(PullToRefreshListView listView){
		_listView = listView;
	}
	
	public void setBaseUrl(String baseUrl){
		if(!_isOnlyReadDataFromLocal){
			_remoteBaseUrl = baseUrl;
			// The cache id is the MD5 of the remote URL, so each URL keeps its own local pages.
			_localCacheId = StringUtils.md5(_remoteBaseUrl);
		}
	}

	/**
	 * delayTime acts as a minimum duration: the worker sleeps until at least this many
	 * milliseconds have passed before posting its result.
	 */
	protected void reReadLocal(long delayTime){
		_readLocalListThread = new ReadLocalListThread(_handler, this, _localCacheId, _localPage, delayTime);
		new Thread(_readLocalListThread).start();
	}

	protected void readLocalMore(){
		_readLocalListThread = new ReadLocalListThread(_handler, this, _localCacheId, _localPage + 1, 0);
		new Thread(_readLocalListThread).start();
	}

	/**
	 * One ApiClient is reused per adapter; before a new reload, cancel is called with the
	 * fragment, the same object passed as the first argument of each remote call.
	 */
	protected void reReadRemote(long delayTime){
		if(_apiClient == null)
			_apiClient = new ApiClient( this);
		else
			_apiClient.cancel(_fragment);

		_readType = ReadType.ReadTypeReload;
		if(delayTime > 0) {
			_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					invokeReadRemote(_remoteBaseUrl);
				}
			}, delayTime);
		}else{
			invokeReadRemote(_remoteBaseUrl);
		}
	}

	protected void readRemoteMore(){
		// Without a cursor the list is at its end, but the handler still stops the pull indicator
		// and signals dataReady so the UI does not keep waiting.
		if(_remoteNextPageCursor == null || _remoteNextPageCursor.equals("")){
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _listView.onRefreshComplete();
                    _fragment.dataReady();
                }
            }, 0);
            return;
        }

        if(_apiClient == null)
			_apiClient = new ApiClient( this);
		else
			_apiClient.cancel(_fragment);
		_readType = ReadType.ReadTypeMore;
		// The cursor is appended with '&', so the base URL must already carry a query string; for
		// cursor c2 the request is the base URL plus "&cursor=c2".
		String url = _remoteBaseUrl + "&cursor=" + _remoteNextPageCursor;
        invokeReadRemote(url);
	}

	/**
	 * Starts the local and remote reads together; whichever finishes first is shown, and the later
	 * one replaces or extends it according to its isAppend flag.
	 */
	public void reReadListBoth(long delayTime){
		reReadLocal(delayTime);
		if(!_isOnlyReadDataFromLocal)
			reReadRemote(delayTime);
	}

	public void reReadListRemoteFirst(long delayTime){
		if(_isOnlyReadDataFromLocal)
			reReadLocal(delayTime);
		else
			reReadRemote(delayTime);
	}

	/**
	 * Pages from the same source that supplied the most recent data.
	 */
	public void readListMore(){
		if(_isRemoteData)
			readRemoteMore();
		else
			readLocalMore();
	}

	/**
	 * Looks up a public ApiClient method named _readRemoteMethodName taking (Object, String) and
	 * calls it with the fragment and URL; any lookup or invocation exception is swallowed and only
	 * clears the reading flag.
	 */
	private void invokeReadRemote(String url){
		try{
			_isReadingRemote = true;
			Method method = _apiClient.getClass().getMethod(_readRemoteMethodName, Object.class, String.class);
			method.invoke(_apiClient, _fragment, url);
		}catch(Exception ex){
			_isReadingRemote = false;
		}
	}
	
	@Override
	public void requestFinished(Object client, Object response) {
		// Only ListResponse results are converted; fillData runs off the UI thread and its result
		// comes back through _handler.
		if(response instanceof ListResponse){
			_fillDataThread = new FillDataThread(_handler, this, response);
			new Thread(_fillDataThread).start();
		}
	}

	/**
	 * Returns whether the info carried usable data. Example: a remote page with 10 items, isAppend
	 * false and state 1 replaces _dataList with those 10 and sets _localPage to its page. The same
	 * page with state 0 still replaces the list, but it toasts the reason, returns false and
	 * leaves _localPage unchanged. An empty or null list also returns false.
	 */
	private boolean LoadList(Object object, Bundle bundle) {
		boolean isHaveData = true;
		boolean isFull = false;

		if (object != null && object instanceof BaseListInfo) {
			BaseListInfo listInfo = (BaseListInfo) object;
			isFull = listInfo.isFull();

			List<?> list = listInfo.getList();
			if (list != null && list.size() > 0) {
				if(!listInfo.isAppend())
					_dataList.clear();
				_dataList.addAll(listInfo.getList());
			}
			else
				isHaveData = false;
							
			if (listInfo.isRemote()) {
				// The cursor is taken even when the state signals failure.
				_remoteNextPageCursor = listInfo.getRemoteCursor();
				if (listInfo.getRemoteState() != 1) {
					isHaveData = false;
					String mess = listInfo.getRemoteReason();
					if (mess != null)
						Toast.makeText(App.getInstance()
								.getApplicationContext(), mess, Toast.LENGTH_SHORT)
								.show();
				}
			}
			
			if(isHaveData){
				_localPage = listInfo.getPage();
			}
		}
		
		if (bundle != null) {
			// Reports whether the source said the list is complete.
			bundle.putBoolean("is_full", isFull);
		}
		return isHaveData;
	}

	/**
	 * Called from the fragment's onDestroy; cancels outstanding remote requests and lets the
	 * subclass close its database.
	 */
	public void finish(){
		if(_apiClient != null)
			_apiClient.cancel(_fragment);
		closeDb();
	}

	@Override
	public int getCount() {
		if(type_adapter==1)
		return 1;
		else
		return _dataList != null ? _dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions beyond the list instead of throwing.
		return _dataList != null && position < _dataList.size() ? _dataList.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	protected abstract void openDb();
	protected abstract void closeDb();
	/**
	 * Called on a ReadLocalListThread worker, not the UI thread; LoadList only uses the result if
	 * it is a BaseListInfo.
	 */
	public abstract Object getLocalList(String cacheId, int page);
	public void dataChanged(){};	
	/**
	 * Called on a FillDataThread worker; the returned object becomes the handler message payload
	 * and is merged only if it is a BaseListInfo.
	 */
	public abstract Object fillData(Object response);
	public List<Object> getdataList(){
		return _dataList;
	}

	static class MyHandler extends Handler {
		WeakReference<BaseListAdapter> mBaseListAdapter;

		public MyHandler(BaseListAdapter baseListAdapter) {
			mBaseListAdapter = new WeakReference<BaseListAdapter >(baseListAdapter);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseListAdapter baseListAdapter = mBaseListAdapter.get();
			// the adapter's fragment was destroyed (and the adapter collected) while this read was in flight
			if (baseListAdapter == null)
				return;
			Bundle bundle = new Bundle();

            boolean isNotEmptyList = true;
			// A local result always marks the data as local, so the next readListMore reads the
			// next local page.
			if(msg.what == MESSAGE_READ_LOCAL_LIST){
				baseListAdapter.LoadList(msg.obj, bundle);
				baseListAdapter._isReadingLocal = false;
				baseListAdapter._isRemoteData = false;
				baseListAdapter.dataChanged();
			}else if(msg.what == MESSAGE_READ_REMOTE_LIST) {
                isNotEmptyList = baseListAdapter.LoadList(msg.obj, bundle);
				baseListAdapter._isReadingRemote = false;
				// An empty or failed remote page keeps the previous source flag, so paging
				// continues from whichever source last supplied data.
				if(isNotEmptyList) {
                    baseListAdapter._isRemoteData = true;
                }

			}else if(msg.what == MESSAGE_READ_REMOTE_LIST_ZERO) {

			}
		
			//update ui
			if(baseListAdapter._readType == ReadType.ReadTypeReload) {
				// In reload mode, type_adapter 1 hands the refresh to VideoListAdapter.updateUI
				// with the current source flag.
				if (baseListAdapter.type_adapter == 1) {
					((VideoListAdapter) baseListAdapter).updateUI(baseListAdapter._isRemoteData);
				} else {
					baseListAdapter.notifyDataSetChanged();
				}
			} else {
				// _readType is set only by the remote read paths, so it is still null before any
				// remote read; those results, like more-reads, use a plain notifyDataSetChanged.
				baseListAdapter.notifyDataSetChanged();
			}

			// Runs for every message, including the zero-state code, so the pull indicator always
			// stops; setListView must have been called first.
			baseListAdapter._listView.onRefreshComplete();
			baseListAdapter._fragment.dataReady();
		}
	}
}
