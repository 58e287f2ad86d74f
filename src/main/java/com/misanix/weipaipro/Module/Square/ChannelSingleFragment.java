/*
 * Shows one channel's videos as a single-column list of AttentionVideoAdapter rows, paged through
 * a ChannelQuery built from the channel id in the arguments. onActivityCreated reads the id,
 * creates the query and hands off to initRecyclerView, which configures the list, starts the first
 * refresh load and connects the query's channels stream to the adapter. Each loadData subscription
 * reports either a Boolean "more available" result to onLoadFinished or an error to showError.
 * These two callbacks switch the load-more footer on or off and stop the refresh spinner.
 */
package com.misanix.weipaipro.Module.Square;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Attention.Adapter.AttentionVideoAdapter;
import com.misanix.weipaipro.Module.Square.viewmodel.ChannelQuery;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

public class ChannelSingleFragment extends BaseSimpleFragment {

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private String channelId = "";

    private ChannelQuery dataSource;

    /**
     * Stores the id under "id" for onActivityCreated to read.
     */
    public static ChannelSingleFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        ChannelSingleFragment channelNewFragment = new ChannelSingleFragment();
        bundle.putString("id", channelId);
        channelNewFragment.setArguments(bundle);
        return channelNewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_hot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arg = getArguments();
        if(arg != null)
            channelId = arg.getString("id", "");

        dataSource = new ChannelQuery(channelId);

        // initRecyclerView ends by calling loadData, which uses dataSource, so the query must
        // exist before this call.
        initRecyclerView();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // A refresh load issued here comes on top of the one initRecyclerView already started.
        loadData(true);
    }


    private void loadData(boolean isRefresh) {

        if (isRefresh)
            ultimateRecyclerView.setRefreshing(true);

        // isRefresh selects the first page (true) or the next page (false) in loadChannels, and is
        // carried into onLoadFinished.
        getSubscriptions().add(dataSource.loadChannels(isRefresh).subscribe(haveMore -> onLoadFinished(isRefresh, haveMore),
                this::showError));
    }

    private void initRecyclerView() {

        AttentionVideoAdapter adapter = new AttentionVideoAdapter();
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1,
                adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        // Each row gets a 5dp bottom gap; adapter position 0 alone also gets 5dp on top, so the
        // first row has the same spacing as the gaps between rows.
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

        // The footer stays disabled until a load reports that another page exists.
        ultimateRecyclerView.disableLoadmore();

        loadData(true);

        // Rows reach the adapter only through this stream; the load callbacks only manage the
        // footer, the spinner and the scroll position.
        getSubscriptions().add(dataSource.channels.subscribe(adapter::setData));
    }

    void refresh() {
        loadData(true);
    }

    void onLoadMore(int currentPage, int totalItemsCount) {
        loadData(false);
    }

    void showError(Throwable throwable) {

        // A null field means the binding has already been unbound, and then the error is not
        // shown.
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            // Re-enabling load-more allows a retry by scrolling to the end again.
            ultimateRecyclerView.reenableLoadmore();

            ToastUtils.showToast(throwable.getMessage());
        }
    }

    void onLoadFinished(boolean isRefresh, Boolean haveMore) {

        if (ultimateRecyclerView != null) {

            if (haveMore)
                ultimateRecyclerView.reenableLoadmore();
            else
                ultimateRecyclerView.disableLoadmore();

            // Scrolling to the top happens only after a refresh, not after an appended page.
            if (isRefresh)
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);

            ultimateRecyclerView.setRefreshing(false);
        }
    }
}
