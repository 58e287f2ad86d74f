/*
 * Shows one ranking list: a header for a single user above a single-column list of users, paged
 * through a UserPager. The arguments supply a ranking name and a period index, which
 * onActivityCreated turns into the statKey passed to every loadUsers call. After each load,
 * onLoadFinished copies the pager's accumulated users into the adapter and, on a refresh, binds
 * the pager's user into the header. showError and onLoadFinished both decide whether the load-more
 * footer is enabled and both stop the refresh spinner.
 */
package com.misanix.weipaipro.Module.Square;

import android.os.Bundle;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Square.Adapter.ContributionAdapter;
import com.misanix.weipaipro.Module.Square.View.ContributionHeader;
import com.misanix.weipaipro.Module.Square.viewmodel.UserPager;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;

public class ContributionListFragment extends BaseSimpleFragment{
    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    UserPager dataSource;
    int type;
    String contributionType;
    String statKey;
    ContributionAdapter adapter;
    ContributionHeader header;

    /**
     * The int is stored under "type" and the ranking name under "contributionType";
     * onActivityCreated reads both keys back under these names.
     */
    public static ContributionListFragment newInstance(String type, int position){
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        bundle.putString("contributionType", type);
        ContributionListFragment contributionListFragment = new ContributionListFragment();
        contributionListFragment.setArguments(bundle);
        return contributionListFragment;
    }

    private void loadData(boolean isRefresh){
        // The Boolean result says whether another page is available, and it is passed on with
        // isRefresh to onLoadFinished.
        dataSource.loadUsers(statKey, isRefresh).subscribe(haveMore -> onLoadFinished(isRefresh, haveMore), this::showError);
    }

    void onLoadMore(int currentPage, int totalItemsCount) {
        loadData(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getInt("type");
        contributionType = getArguments().getString("contributionType");
        // Ranking key: receiving side for the anchor list, spending side otherwise, per period
        if ("主播榜".equals(contributionType)) {
            // Period indexes 0 to 3 pick day, week, month or total. Any other index leaves statKey
            // null.
            switch (type) {
                case 0 :
                    statKey = "day_live_receive";
                    break;
                case 1:
                    statKey = "week_live_receive";
                    break;
                case 2:
                    statKey = "month_live_receive";
                    break;
                case 3:
                    statKey = "total_live_receive";
                    break;
            }
        } else {
            switch (type) {
                case 0 :
                    statKey = "day_live_spend";
                    break;
                case 1:
                    statKey = "week_live_spend";
                    break;
                case 2:
                    statKey = "month_live_spend";
                    break;
                case 3:
                    statKey = "total_live_spend";
                    break;
            }
        }
        dataSource = new UserPager();
        adapter = new ContributionAdapter(new ArrayList<>());
        header = new ContributionHeader(_mActivity);
        adapter.setSpanColumns(1);
        recyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        recyclerView.setHasFixedSize(true);
        recyclerView.setSaveEnabled(true);
        recyclerView.setNormalHeader(header);
        recyclerView.setDefaultOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.addItemDecoration(new InsetDividerDecoration(_mActivity));
        // The spinner is shown before the first load; both result callbacks turn it off.
        recyclerView.setRefreshing(true);
        recyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        recyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // The layout view_empty is set as the list's empty view, for when the adapter has no rows.
        recyclerView.setEmptyView(R.layout.view_empty, 0);
        recyclerView.setAdapter(adapter);

        // Load-more stays off until a load reports that another page exists.
        recyclerView.disableLoadmore();

        loadData(true);
    }

    void refresh(){
        loadData(true);
    }

    void showError(Throwable throwable){

        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            // Re-enabling load-more after a failure lets the next scroll to the end retry.
            recyclerView.reenableLoadmore();

            ToastUtils.showToast(throwable.getMessage());
        }
    }

    void onLoadFinished(boolean isRefresh, Boolean haveMore){
        // The binding's unbind nulls this field, so results that arrive after teardown are
        // dropped.
        if (recyclerView == null)
            return;

        if(haveMore)
            recyclerView.reenableLoadmore();
        else
            recyclerView.disableLoadmore();

        if(isRefresh) {
            recyclerView.getLayoutManager().scrollToPosition(0);
            // The header is rebound only on a refresh, because a load-more page only adds list
            // rows.
            header.bindUser(dataSource.user);
        }
        // The whole accumulated list is passed on every load. After a second page, for example,
        // the adapter receives page one and page two together.
        adapter.setData(dataSource.users);

        recyclerView.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contribution_list;
    }
}
