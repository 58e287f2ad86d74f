/*
 * Lists users under one of two roles, "author" or "audience", chosen by two tabs, in a
 * single-column pull-to-refresh list with load-more paging. onLazyInitView sets the list up and
 * ends with a refreshing load. Every load goes through loadData, which asks MineManagerPresenter
 * for users and whether more exist; onDataLoaded then toggles load-more and hands presenter.users
 * to the adapter. Tab clicks, pull-to-refresh and the adapter's callback all reload from the top,
 * while reaching the end loads further data. tabType is shared state read by every load and by the
 * adapter's role.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Mine.Adapter.MineManagerAdapter;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Mine.model.MineManagerPresenter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

public class MineManagerFragment extends BaseFragment {
    /**
     * The current role. It starts as "author" and is the only role value passed to the presenter.
     */
    private String tabType="author";
    private MineManagerPresenter presenter;
    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    private MineManagerAdapter adapter;

    public static MineManagerFragment newInstance() {

        Bundle args = new Bundle();

        MineManagerFragment fragment = new MineManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * nextPage and total are not forwarded. This call differs from a refresh only in passing
     * isRefresh as false.
     */
    void onLoadMore(int nextPage, int total) {
        loadData(tabType, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        presenter = new MineManagerPresenter();
        adapter = new MineManagerAdapter();
        adapter.setRole(tabType);
        // The adapter's callback triggers a full refresh, not a load-more.
        adapter.setListener(() -> reloadData());
        adapter.setSpanColumns(1);
        // The adapter is given to the layout manager as well as to the view, so it has to exist
        // first. The span count of 1 matches setSpanColumns above.
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(),1, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setDefaultOnRefreshListener(() -> refreshData());
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.addItemDecoration(new InsetDividerDecoration(_mActivity,10));
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty, 0);
        ultimateRecyclerView.setAdapter(adapter);
        // Load-more starts disabled and is turned back on only after a load reports that more data
        // exists.
        ultimateRecyclerView.disableLoadmore();
        // 刷新数据集
        loadData(tabType, true);
    }

    private void loadData(String tabType, boolean isRefresh) {
        if (isRefresh) {
            // Only refreshes show the spinner. Load-more relies on the footer view set in
            // onLazyInitView.
            ultimateRecyclerView.setRefreshing(true);
        }
        // The presenter emits a Boolean meaning more data exists. onDataLoaded reads the list
        // itself from presenter.users, not from the emission.
        presenter.loadUsers(tabType, isRefresh).subscribe(flag -> onDataLoaded(isRefresh, flag), this::onLoadError);
    }

    void onLoadError(Throwable error){

        // The field is null once the view has been unbound, so a late failure is guarded here.
        // Load-more is re-enabled so the user can retry by scrolling.
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.reenableLoadmore();

        }
        ToastUtils.showToast(error.getMessage());
    }

    void onDataLoaded(boolean isRefresh,Boolean hasMore){
        if (hasMore) {
            ultimateRecyclerView.reenableLoadmore();

        } else {

            ultimateRecyclerView.disableLoadmore();
        }
        if (isRefresh) {
            // After a refresh the list jumps back to the first item, for example after switching
            // tabs.
            ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        // Hands presenter.users to the adapter after every successful load, whether refresh or
        // load-more.
        adapter.setData(presenter.users);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_manager;
    }

    void refreshData() {
        // 重新加载数据
        loadData(tabType, true);
    }

    void reloadData() {

        loadData(tabType, true);
    }

    @OnClick(R.id.back)
    void onBack() {
        _mActivity.onBackPressed();
    }

    @OnClick({R.id.tab_mine_manager, R.id.tab_ones_manager})
    public void onClick(View v) {
        // An id outside the two tabs leaves tabType unchanged, yet the method still reloads.
        // Clicking the tab that is already active also reloads.
        switch (v.getId()) {
            case R.id.tab_mine_manager:
                tabType = "author";
                break;
            case R.id.tab_ones_manager:
                tabType = "audience";
                break;

        }
        // Keeps the adapter's role in step with tabType before the refresh load starts.
        adapter.setRole(tabType);

        loadData(tabType, true);
    }
}
