/*
 * Base fragment for the rich-user ranking lists. It owns a pull-to-refresh list and its
 * BaseTopTuHaoListAdapter and wires pull gestures to the adapter. Subclasses create the adapter,
 * call initListView, and then enablePullToRefresh in that order. On destroy, it detaches the
 * adapter and tells it to finish.
 */
package com.misanix.weipaipro.ui.fragment.topTuhaoList;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misanix.weipaipro.ui.BaseFragment;

public abstract class BaseTopTuHaoListFragment extends BaseFragment {

	protected BaseTopTuHaoListAdapter _listAdapter;
	protected PullToRefreshListView _listView;
	
	protected boolean _hideMoreButton;
	protected String _baseUrl;
	
	/**
	 * Detaches the adapter from the list before finish cancels requests and closes the database;
	 * both fields are nulled.
	 */
	@Override
	public void onDestroy() {
		
		if(this._listView != null) {
			this._listView.setAdapter(null);
			this._listView = null;
		}
		
		if (this._listAdapter != null) {
			this._listAdapter.finish();
			this._listAdapter = null;
			
		}
		super.onDestroy();

	}
	
	/**
	 * Reloads from the remote source with no delay.
	 */
	@Override
	public void refresh() {
		if(this._listAdapter != null) {
			this._listAdapter.reReadRemote(0);
		}
	}
	
	public String getBaseUrl(){
		return _baseUrl;
	}
	
	public void setBaseUrl(String baseUrl){
		this._baseUrl = baseUrl;
	}
	
	public void setHideMoreButton(boolean hide){
		this._hideMoreButton = hide;
	}
	
	/**
	 * The adapter passed in may be the field itself, so it must already exist when this is called.
	 */
	protected void initListView(View view, int listViewId, ListAdapter adapter){
		this._listView = (PullToRefreshListView)view.findViewById(listViewId);
		this._listView.setAdapter(adapter);
	}
	
	/**
	 * Requires _listView and _listAdapter to be set. Only the enabled path gives the list to the
	 * adapter, so in DISABLED mode the adapter has no list view. BOTH adds pull-up, which loads
	 * more rows.
	 */
	protected void enablePullToRefresh(boolean enablePullDownToRefresh, boolean enablePullUpToRefresh){
		
		if(!enablePullDownToRefresh){
			this._listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}else{
			
			this._listAdapter.setListView(this._listView);
			if(enablePullUpToRefresh){			    
			    this._listView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
			    this._listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}			
			// Set a listener to be invoked when the list should be refreshed.		
			this._listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
