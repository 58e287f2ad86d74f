/*
 * Base adapter that fills a pull-to-refresh list from a local cache and from a remote API. Local
 * pages are read on a ReadLocalListThread. Remote calls go to an ApiClient method looked up by
 * name, and each ListResponse is handed to a FillDataThread. Results come back as messages to
 * MyHandler, which merges them into _dataList through LoadList, refreshes the list, ends the
 * refresh animation and calls the fragment's dataReady. _isRemoteData decides whether "more"
 * follows the remote cursor or the next local page. setListView must be called before any result
 * arrives, because the handler and readRemoteMore call _listView directly.
 */
package com.misanix.weipaipro.ui.fragment.topTuhaoList;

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

public abstract class BaseTopTuHaoListAdapter extends BaseAdapter implements ApiClientHandler,LocalList,RemoteList {


	/**
	 * Message.what values that MyHandler dispatches on: 1 merges a local page, 2 merges a remote
	 * page.
	 */
	public static final int MESSAGE_READ_LOCAL_LIST = 1;
	public static final int MESSAGE_READ_REMOTE_LIST = 2;
	public static enum ReadType{ReadTypeReload,ReadTypeMore};
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so results
	 * are applied on that thread.
	 */
	protected MyHandler _handler = new MyHandler(this);
	protected BaseTopTuHaoListFragment _fragment ;
	
	protected ApiClient _apiClient;
	protected String _readRemoteMethodName;
	
	/**
	 * Derived as the MD5 of the remote base URL, so each distinct URL gets its own cache key; it
	 * stays null in local-only mode.
	 */
	protected String _localCacheId;
	protected List<Object> _dataList;
	private ReadLocalListThread _readLocalListThread;
	/**
	 * Page number of the last successful load; readLocalMore asks for this value plus one.
	 */
	protected int _localPage;
	
	/**
	 * Cursor from the last remote response; a null or empty value means there are no further
	 * remote pages.
	 */
	protected String _remoteNextPageCursor;
	private FillDataThread _fillDataThread;
	protected String _remoteBaseUrl;

	protected boolean _isOnlyReadDataFromLocal;
	protected boolean _isReadingLocal;
	protected boolean _isReadingRemote;
	protected ReadType _readType;
	
	/**
	 * Set to true only by a remote load that succeeded with rows, and set back to false by every
	 * local load.
	 */
	protected boolean _isRemoteData;
	
	protected PullToRefreshListView _listView;
	
	public void setListView(PullToRefreshListView listView){
		this._listView = listView;
	}
	
	/**
	 * In local-only mode, baseUrl and readRemoteMethodName are ignored, so no remote state or
	 * cache id is set.
	 */
	protected BaseTopTuHaoListAdapter(BaseTopTuHaoListFragment fragment,
										boolean isOnlyReadDataFromLocal,
										String baseUrl,
										String readRemoteMethodName) {
		
		this._fragment = fragment;
		this._isOnlyReadDataFromLocal = isOnlyReadDataFromLocal;
		
		if (!this._isOnlyReadDataFromLocal) {
			this.setBaseUrl(baseUrl);
			this._readRemoteMethodName = readRemoteMethodName;
		}
		
		this._dataList = new ArrayList<Object>();
		
		this._localPage = 0;
	}

	/**
	 * Has no effect in local-only mode; otherwise it replaces the URL and recomputes the cache id.
	 */
	public void setBaseUrl(String baseUrl){
		if(!_isOnlyReadDataFromLocal){
			this._remoteBaseUrl = baseUrl;
			this._localCacheId = StringUtils.md5(this._remoteBaseUrl);
		}
	}
	
	protected abstract void openDb();

	protected abstract void closeDb();

	/**
	 * Rereads the current _localPage rather than page 0; the thread receives the delay.
	 */
	protected void reReadLocal(long delayMillis) {

		this._readLocalListThread = new ReadLocalListThread(this._handler,
				this, this._localCacheId, this._localPage, delayMillis);
		new Thread(this._readLocalListThread).start();
	}

	protected void readLocalMore() {
		this._readLocalListThread = new ReadLocalListThread(this._handler,
				this, this._localCacheId, this._localPage + 1, 0);
		new Thread(this._readLocalListThread).start();
	}

	/**
	 * Reuses one ApiClient and cancels its requests for the fragment before starting a reload. The
	 * delay goes through the handler, so the call runs on the handler's thread.
	 */
	protected void reReadRemote(long delayMillis) {
		if (this._apiClient == null) {
			this._apiClient = new ApiClient(this);
		} else {
			this._apiClient.cancel(this._fragment);
		}

		this._readType = ReadType.ReadTypeReload;

		if (delayMillis > 0) {
			
			this._handler.postDelayed(new Runnable() {
				public void run() {
					invokeReadRemote(BaseTopTuHaoListAdapter.this._remoteBaseUrl);
				}
			}, delayMillis);
		} else {
			
			invokeReadRemote(this._remoteBaseUrl);
		}
	}

	/**
	 * With no cursor, a zero-delay post ends the refresh spinner after the pull callback returns,
	 * without making a request.
	 */
	protected void readRemoteMore() {
		if (this._remoteNextPageCursor == null
				|| this._remoteNextPageCursor.equals("")) {
			this._handler.postDelayed(new Runnable() {
				public void run() {
					_listView.onRefreshComplete();
					_fragment.dataReady();
				}
			}, 0);

			return;
		}

		if (this._apiClient == null) {
			this._apiClient = new ApiClient(this);
		} else {
			this._apiClient.cancel(this._fragment);
		}

		this._readType = ReadType.ReadTypeMore;

		// The base URL must already carry a query string; for example, base "…?uid=5" and cursor
		// "abc" give "…?uid=5&next_cursor=abc".
		String url = this._remoteBaseUrl + "&next_cursor="
				+ this._remoteNextPageCursor;

		invokeReadRemote(url);
	}

	/**
	 * Starts both reads; whichever result arrives later overwrites the list unless the page is
	 * marked as append.
	 */
	public void reReadListBoth(long delayMillis) {
		this.reReadLocal(delayMillis);

		if (!_isOnlyReadDataFromLocal) {
			this.reReadRemote(delayMillis);

		}
	}

	public void reReadListRemoteFirst(long delayMillis) {
		if (_isOnlyReadDataFromLocal) {
			this.reReadLocal(delayMillis);

		} else {
			this.reReadRemote(delayMillis);
		}
	}

	/**
	 * Pulling up continues from the source that supplied the current rows.
	 */
	public void readListMore() {

		if (this._isRemoteData) {
			this.readRemoteMore();
		} else {
			this.readLocalMore();
		}
	}
	
	/**
	 * The named method must be public on ApiClient and take (Object, String). Any exception from
	 * the lookup or the call only clears _isReadingRemote.
	 */
	private void invokeReadRemote(String url){

		try {
			_isReadingRemote = true;
			
			// The remote read method is looked up by name on the api client
			Method method = this._apiClient.getClass().getMethod(
					this._readRemoteMethodName,
					new Class<?>[] { Object.class, String.class });
			method.invoke(_apiClient, this._fragment, url);
			
		} catch (Exception ex) {
			_isReadingRemote = false;
		}
		
	}

	/**
	 * Response objects other than ListResponse are ignored; conversion runs on a FillDataThread
	 * that receives this adapter.
	 */
	@Override
	public void requestFinished(Object request, Object responseObject) {

		if (responseObject instanceof ListResponse) {

			this._fillDataThread = new FillDataThread(this._handler, this,
					responseObject);
			new Thread(this._fillDataThread).start();

			return;
		}
	}

	@Override
	public abstract Object fillData(Object bean) ;


	/**
	 * Merges a BaseListInfo into _dataList. It returns false when the list is empty or when a
	 * remote state is not 1. For example, a non-append page of 20 rows clears the list, adds the
	 * 20, returns true and stores that page's number. The remote cursor is updated even on
	 * failure, but _localPage changes only on success. is_full is written into data.
	 */
	private boolean LoadList(Object listInfo, Bundle data) {
		boolean result = true;
		boolean ifFullData = false;

		if (listInfo != null && listInfo instanceof BaseListInfo) {
			BaseListInfo baseListInfo = (BaseListInfo) listInfo;
			ifFullData = baseListInfo.isFull();

			// add new data to dataList
			List<?> fileList = baseListInfo.getList();
			if (fileList != null && fileList.size() > 0) {
				if (!baseListInfo.isAppend()) {
					this._dataList.clear();
				}
				this._dataList.addAll(baseListInfo.getList());
			} else {
				result = false;
			}

			// set remote parameters
			if (baseListInfo.isRemote()) {
				this._remoteNextPageCursor = baseListInfo.getRemoteCursor();

				// Any state other than 1 counts as an error, and the server's reason, if present,
				// is shown as a toast.
				if (baseListInfo.getRemoteState() != 1) { // remote error

					String remoteReason = baseListInfo.getRemoteReason();
					if (remoteReason != null) {
						Toast.makeText(
								App.getInstance().getApplicationContext(),
								remoteReason, Toast.LENGTH_SHORT).show();
					}

					result = false;
				}
			}

			if (result) {
				this._localPage = baseListInfo.getPage();
			}
		}

		if (data != null) {
			data.putBoolean("is_full", ifFullData);
		}

		return result;
	}

	@Override
	public abstract Object getLocalList(String filter, int page);

	/**
	 * Called from the fragment's onDestroy; it cancels pending requests and then closes the
	 * database.
	 */
	public void finish() {

		if (this._apiClient != null) {
			this._apiClient.cancel(this._fragment);
		}

		this.closeDb();
	}

	@Override
	public int getCount() {
		return this._dataList != null ? this._dataList.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		// Positions at or past the end return null instead of throwing.
		return this._dataList != null && location < this._dataList.size() ? this._dataList
				.get(location) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Hook run after every local load; it does nothing here, and subclasses may override it.
	 */
	public void dataChanged(){
		
		
	}
	
	
	/**
	 * Holds the adapter weakly so queued messages do not keep it alive; messages that arrive after
	 * it is collected are dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<BaseTopTuHaoListAdapter> mBaseListAdapter;

		public MyHandler(BaseTopTuHaoListAdapter han) {
			mBaseListAdapter = new WeakReference<BaseTopTuHaoListAdapter>(han);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseTopTuHaoListAdapter baseListAdapter = mBaseListAdapter
					.get();
			if (baseListAdapter == null) {
				return;
			}

			Bundle data = new Bundle();

			if (msg.what == BaseTopTuHaoListAdapter.MESSAGE_READ_LOCAL_LIST) {

				baseListAdapter.LoadList(msg.obj, data);
				baseListAdapter._isReadingLocal = false;
				baseListAdapter._isRemoteData = false;

				baseListAdapter.dataChanged();
				
			} else if (msg.what == BaseTopTuHaoListAdapter.MESSAGE_READ_REMOTE_LIST) {
				boolean isNotEmptyList = baseListAdapter
						.LoadList(msg.obj, data);
				baseListAdapter._isReadingRemote = false;
				// A failed or empty remote load leaves _isRemoteData unchanged, so "more" keeps
				// using the previous source.
				if(isNotEmptyList){
					baseListAdapter._isRemoteData = true;
				}
			}

			// Runs after every message, whatever its what value.
			baseListAdapter.notifyDataSetChanged();
			baseListAdapter._listView.onRefreshComplete();
			baseListAdapter._fragment.dataReady();

		}
	}

}
