/*
 * Shows one channel's live list in a single-column UltimateRecyclerView, paging data through a
 * FallbackChannelQuery built from the channel id passed in the arguments. Each load goes through
 * loadData, which subscribes to loadChannels and passes its Boolean "more available" result to
 * onLoadFinished, or passes any error to showError. The rows themselves arrive separately through
 * the query's channels2 stream, which feeds the adapter's setData. Load-more starts switched off
 * and is turned on only when a load reports more data or fails, so the footer shows only when
 * another page can be asked for.
 */
package com.misanix.weipaipro.Module.Square;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Square.Adapter.LiveVideoAdapter;
import com.misanix.weipaipro.Module.Square.viewmodel.FallbackChannelQuery;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

public class ChannelLiveFragment extends BaseSimpleFragment {

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private String channelId = "";

    private FallbackChannelQuery dataSource;

    /**
     * The id is stored under "id", the key onActivityCreated reads back.
     */
    public static ChannelLiveFragment newInstance(String channelId) {
        Bundle arg = new Bundle();
        ChannelLiveFragment fragment = new ChannelLiveFragment();
        arg.putString("id", channelId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_live;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arg = getArguments();
        // getString without a default returns null when "id" is absent, which replaces the ""
        // initial value.
        if(arg != null)
            channelId = arg.getString("id");

        // The query is built only after the arguments are read, so every loadData call depends on
        // this method having run first.
        dataSource = new FallbackChannelQuery(channelId);

        LiveVideoAdapter adapter = new LiveVideoAdapter();
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1,
                adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        // Every row gets a 5dp bottom gap, and only adapter position 0 also gets a 5dp top gap, so
        // the first row is spaced like the gaps between rows.
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int offset = ScreenUtils.dp2px(parent.getContext(), 5);
                if (pos == 0) outRect.top = offset;
                outRect.bottom = offset;
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setAdapter(adapter);

        // 设置刷新Loading动画颜色
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);

        // The footer stays off until the first result says another page exists.
        ultimateRecyclerView.disableLoadmore();

        // Starts the first page with the refresh spinner shown; onViewReady also issues a refresh
        // load.
        loadData(true);

        getSubscriptions().add(dataSource.channels2.subscribe(adapter::setData));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        loadData(true);
    }

    private void loadData(boolean isRefresh){

        if(isRefresh)
            ultimateRecyclerView.setRefreshing(true);

        // A true isRefresh asks loadChannels for the first page and false asks for the next one;
        // the same flag later tells onLoadFinished whether to scroll back to the top.
        getSubscriptions().add(dataSource.loadChannels(isRefresh).subscribe(haveMore -> onLoadFinished(isRefresh, haveMore),
                this::showError));
    }

    void refresh(){
        loadData(true);
    }

    void onLoadMore(int currentPage, int totalItemsCount){
        loadData(false);
    }

    void showError(Throwable throwable){

        // The binding's unbind sets this field to null, so a failure that arrives after the view
        // is gone is dropped without a toast.
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            // Re-enabling load-more after a failure lets a later scroll to the end retry the same
            // page.
            ultimateRecyclerView.reenableLoadmore();

            ToastUtils.showToast(throwable.getMessage());
        }
    }

    void onLoadFinished(boolean isRefresh, Boolean haveMore){

        if (ultimateRecyclerView != null) {

            if(haveMore)
                ultimateRecyclerView.reenableLoadmore();
            else
                ultimateRecyclerView.disableLoadmore();

            // Only a refresh jumps back to position 0; a page appended by load-more keeps the
            // current scroll position.
            if(isRefresh)
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);

            ultimateRecyclerView.setRefreshing(false);
        }
    }
}
