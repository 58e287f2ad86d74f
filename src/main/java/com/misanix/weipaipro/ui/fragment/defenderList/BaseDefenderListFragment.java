/*
 * Base fragment that owns a pull-to-refresh list and its BaseDefenderListAdapter: it connects pull
 * gestures to adapter reads and releases both on destroy. Subclasses create _listAdapter first,
 * then call initListView and then enablePullToRefresh, because the last of these uses both
 * _listView and _listAdapter.
 */
package com.misanix.weipaipro.ui.fragment.defenderList;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misanix.weipaipro.ui.BaseFragment;

public abstract class BaseDefenderListFragment extends BaseFragment {

    // 用户数据接口（url部分、本地化）
    protected String                _baseUrl;
    protected PullToRefreshListView _listView;
    protected BaseDefenderListAdapter _listAdapter;
    protected boolean               _hideMoreButton;

    /**
     * Detaches the adapter from the view, then calls finish, which cancels requests and closes the
     * database, before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (_listView != null) {
            _listView.setAdapter(null);
            _listView = null;
        }

        if (_listAdapter != null) {
            _listAdapter.finish();
            _listAdapter = null;
        }

        super.onDestroy();
    }

    @Override
    public void refresh() {
        if (_listAdapter != null) {
            _listAdapter.reReadRemote(0);
        }
    }

    public String getBaseUrl() {
        return _baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        _baseUrl = baseUrl;
    }

    //隐藏加载更多
    public void setHideMoreButton(boolean hideMoreButton) {
        _hideMoreButton = hideMoreButton;
    }

    protected void initListView(View view, int listViewId, ListAdapter adapter) {
        _listView = (PullToRefreshListView)view.findViewById(listViewId);
        _listView.setAdapter(adapter);
    }

    /**
     * When refresh is disabled the list view is never handed to the adapter. Enabling it calls
     * setListView, which the adapter's handler depends on. Pull-up is only possible in BOTH mode,
     * and it reads the next page from whichever source the current rows came from.
     */
    protected void enablePullToRefresh(boolean enableRefresh, boolean enableLoadMore) {
        if (!enableRefresh) {
            _listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        else {
            _listAdapter.setListView(_listView);
            if (enableLoadMore) {
                _listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                _listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            _listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    _listAdapter.reReadListRemoteFirst(0);
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    _listAdapter.readListMore();
                }
            });
        }
    }
}
