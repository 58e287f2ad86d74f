/*
 * Shows a two-column grid of hot videos for the channel id passed in its arguments, with an
 * advertisement carousel as the grid header. An AdvertisementChannelQuery made in onLazyInitView
 * does the loading; its channels stream fills the adapter, and onDataLoaded or onLoadError receive
 * the outcome of each load. Pull-to-refresh and load-more land in the package-local hooks
 * onRefreshRequest and onLoadMore. A refresh scrolls to the top and shows the spinner, while
 * load-more appends.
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
import com.misanix.weipaipro.Module.Square.View.HotHeader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Module.Square.viewmodel.AdvertisementChannelQuery;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

public class ChannelHotFragment extends BaseSimpleFragment {

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private AdvertisementChannelQuery presenter;
    private String channelId = "";
    private HotHeader header;

    /**
     * The channel id goes into the arguments under "id", which onLazyInitView reads back.
     */
    public static ChannelHotFragment newInstance(String channelId) {

        Bundle args = new Bundle();

        ChannelHotFragment fragment = new ChannelHotFragment();
        args.putString("id", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * hasMore is unboxed by the if, so it must not be null. The carousel is replaced only when the
     * presenter has at least one advertisement, and a forced refresh also scrolls back to the
     * first row.
     */
    void onDataLoaded(boolean forceRefresh, Boolean hasMore) {

        if (ultimateRecyclerView != null) {

            //更新轮播区域的条目
            if (presenter.advertisements != null && presenter.advertisements.size() > 0 && header != null){
                header.setItems(presenter.advertisements);
            }

            if (hasMore) {
                ultimateRecyclerView.reenableLoadmore();
            } else {
                ultimateRecyclerView.disableLoadmore();
            }

            if (forceRefresh) {
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
            }

            ultimateRecyclerView.setRefreshing(false);
        }
    }

    /**
     * Stops the spinner and turns load-more back on so the user can retry, then shows the error
     * message as a toast.
     */
    void onLoadError(Throwable e) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            ultimateRecyclerView.reenableLoadmore();
            ToastUtils.showToast(e.getMessage());
        }
    }


    /**
     * The spinner appears only for a forced refresh; load-more uses its footer instead. Adding the
     * subscription to getSubscriptions ties it to the fragment.
     */
    private void loadData(boolean forceRefresh) {

        if (forceRefresh) {
            ultimateRecyclerView.setRefreshing(true);
        }

        getSubscriptions().add(presenter.loadChannels(forceRefresh)
                .subscribe(ChannelHotBooleanCallback.create(this, forceRefresh), ChannelHotErrorCallback.create(this)));
    }

    private void setupRecyclerView() {
        HotVideoAdapter adapter = new HotVideoAdapter();

        // The grid has two columns.
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);

        header = new HotHeader(_mActivity);
        ultimateRecyclerView.setNormalHeader(header);

        // The column comes from position % 2 and the row from position / 2. The first row gets a
        // top gap, the left column a right gap, and every item a bottom gap, each 0.5 dp. For
        // example, position 3 is column 1, row 1, so it gets only the bottom gap.
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                int position = parent.getChildAdapterPosition(view);
                int column = position % 2;
                int space = ScreenUtils.dp2px(parent.getContext(), 0.5f);

                if (position / 2 == 0) {
                    outRect.top = space;
                }

                if (column == 0) {
                    outRect.right = space;
                }

                outRect.bottom = space;

            }
        });

        ultimateRecyclerView.setDefaultOnRefreshListener(ChannelHotRefreshListener.create(this));
        ultimateRecyclerView.setOnLoadMoreListener(ChannelHotScrollListener.create(this));
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);

        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Load-more starts off and is turned on only when a load reports more data.
        ultimateRecyclerView.disableLoadmore();

        loadData(true);

        // The adapter follows the presenter's channels stream, so results from both refreshes and
        // load-more reach it through this subscription.
        getSubscriptions().add(presenter.channels.subscribe(HotVideoAdapterDataSetter.create(adapter)));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            channelId = args.getString("id", "");
        }

        // The presenter has to exist before setupRecyclerView runs, since that method starts a
        // load at once.
        presenter = new AdvertisementChannelQuery(channelId);

        setupRecyclerView();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // ChannelFragment forwards this call to the tab on screen, so showing this page starts
        // another forced refresh.
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_hot;
    }

    // package local
    void onRefreshRequest() {
        loadData(true);
    }

    // package local
    void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        // The item count and position are not used; this only asks for a non-forced load of the
        // next data.
        loadData(false);
    }

}
