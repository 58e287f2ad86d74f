/*
 * Shows one channel's videos in a two-column grid, loaded page by page through a ChannelQuery
 * built from the channel id in the arguments. onActivityCreated reads the id, builds the query and
 * calls initRecyclerView, which sets up the list, starts the first refresh load and connects the
 * query's channels stream to the adapter's setData. loadData passes the Boolean "more available"
 * result of loadChannels to onLoadFinished, or passes any error to showError. Together these two
 * callbacks decide whether the load-more footer is active and when the refresh spinner stops.
 */
package com.misanix.weipaipro.Module.Square;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Square.Adapter.HotVideoAdapter;
import com.misanix.weipaipro.Module.Square.viewmodel.ChannelQuery;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

public class ChannelNewFragment extends BaseSimpleFragment {

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private String channelId = "";

    private ChannelQuery dataSource;

    /**
     * The id goes under "id", the key onActivityCreated reads back.
     */
    public static ChannelNewFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        ChannelNewFragment channelNewFragment = new ChannelNewFragment();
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

        // initRecyclerView needs dataSource because it calls loadData, so the query must be built
        // before this call.
        initRecyclerView();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        loadData(true);
    }

    /**
     * Both the refresh listener and onViewReady come through here, as well as the first call in
     * initRecyclerView.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh)
            ultimateRecyclerView.setRefreshing(true);

        // The Boolean from loadChannels says whether a further page exists; isRefresh is captured
        // so the callback knows which kind of load finished.
        getSubscriptions().add(dataSource.loadChannels(isRefresh).subscribe(haveMore -> onLoadFinished(isRefresh, haveMore),
                this::showError));
    }

    private void initRecyclerView() {

        HotVideoAdapter adapter = new HotVideoAdapter();
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2,
                adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        // Items fill two columns, so pos / 2 is the row and pos % 2 is the column. For example,
        // positions 0 and 1 form row 0 and get a 0.5dp top; position 2 (row 1, column 0) gets a
        // right and a bottom inset; position 3 gets only a bottom inset. Only left-column items
        // get a right inset, which leaves a 0.5dp gap between the columns.
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int positionMod = pos % 2;
                int offset = ScreenUtils.dp2px(parent.getContext(), 0.5f);
                // RecyclerView.NO_POSITION is -1, and -1 / 2 is 0 in Java, so a view without an
                // adapter position also gets the top inset.
                if (pos / 2 == 0) outRect.top = offset;
                if (positionMod == 0) outRect.right = offset;
                outRect.bottom = offset;
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setAdapter(adapter);

        // 设置刷新Loading动画颜色
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);

        // Load-more stays off until a finished load reports that more pages exist.
        ultimateRecyclerView.disableLoadmore();

        loadData(true);

        getSubscriptions().add(dataSource.channels.subscribe(adapter::setData));
    }

    void refresh() {
        loadData(true);
    }

    void onLoadMore(int currentPage, int totalItemsCount) {
        loadData(false);
    }

    void showError(Throwable throwable) {

        // The binding's unbind nulls this field, so an error arriving after the view is torn down
        // is ignored.
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            // Turning load-more back on lets the next scroll to the end retry after the failure.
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

            // A refresh brings the list back to the top; load-more pages keep the current scroll.
            if (isRefresh)
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);

            ultimateRecyclerView.setRefreshing(false);
        }
    }
}
