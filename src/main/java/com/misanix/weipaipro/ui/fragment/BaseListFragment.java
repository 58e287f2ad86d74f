/*
 * Base fragment for pull-to-refresh lists: subclasses build the adapter and list view, and this
 * class wires pull gestures to the adapter's reads and releases both on destroy.
 */
package com.misanix.weipaipro.ui.fragment;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misanix.weipaipro.ui.BaseFragment;

public abstract class BaseListFragment extends BaseFragment {
	
	protected PullToRefreshListView _listView;
	protected BaseListAdapter _listAdapter;
	protected String _baseUrl;
	protected boolean _hideMoreButton;
	
	@Override
	public void onDestroy(){
		// The list view is detached from the adapter before finish cancels requests and closes the
		// database.
		if(_listView != null){				
			_listView.setAdapter(null);
			_listView = null;
		}
		if(_listAdapter != null){
			_listAdapter.finish();
			_listAdapter = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void refresh(){
		if(_listAdapter != null)
			_listAdapter.reReadRemote(0);
	}

	public String getBaseUrl() {
		return _baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		_baseUrl = baseUrl;
	}

	public void setHideMoreButton(boolean hideMoreButton) {
		this._hideMoreButton = hideMoreButton;
	}

	protected void initListView(View thisView, int listViewId, ListAdapter listAdapter){
		_listView = (PullToRefreshListView) thisView.findViewById(listViewId);
		_listView.setAdapter(listAdapter);
	}

	/**
	 * Must run after initListView and after _listAdapter is assigned; only the enabled path gives
	 * the adapter the list view its handler needs to end each refresh.
	 */
	protected void enablePullToRefresh(boolean pullRefresh, boolean pullMore){
		if(!pullRefresh)
			_listView.setMode(PullToRefreshBase.Mode.DISABLED);
		else{
            _listAdapter.setListView(_listView);
			if(pullMore)
				_listView.setMode(PullToRefreshBase.Mode.BOTH);
			else
				_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			// Pull-down reloads remotely, or locally in local-only mode; pull-up reads the next
			// page from the current source.
			_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    _listAdapter.reReadListRemoteFirst(0);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    _listAdapter.readListMore();
                }
            });
		}
	}
}
