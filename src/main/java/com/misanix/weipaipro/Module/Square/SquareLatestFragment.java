/*
 * Shows a two-column, pull-to-refresh grid of newest video items, reusing the hot adapter and the
 * hot tab's layout. Unlike the hot tab, it builds the grid directly in onInit, with no header and
 * no banner request first. Each load goes through the presenter, whose channels stream fills the
 * adapter. A completed load sets load-more and stops the spinner, and a failed one re-enables
 * load-more and shows a toast.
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
import com.misanix.weipaipro.Module.Square.Presenter.LatestVideoPresenter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Base.BaseFragment;
import com.misanix.weipaipro.Utils.DisplayUtils;
import com.misanix.weipaipro.Utils.ToastUtil;

public class SquareLatestFragment extends BaseFragment{
    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private HotVideoAdapter adapter;

    private LatestVideoPresenter presenter = new LatestVideoPresenter();

    public static SquareLatestFragment newInstance(){
        Bundle args = new Bundle();
        SquareLatestFragment fragment = new SquareLatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setupRecycler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_hot;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadData(true);
    }

    /**
     * Only refresh loads show the spinner. The refresh flag reaches onRefreshComplete as isEmpty.
     */
    private void loadData(boolean refresh){
        if(refresh){
            ultimateRecyclerView.setRefreshing(true);
        }
        presenter.load(refresh).a(isLoadMore -> onRefreshComplete(refresh, isLoadMore), this::onLoadError);
    }


    /**
     * Load-more stays off until the first load completes. An initial refresh then runs, and the
     * channels subscription is kept in getSubscriptions.
     */
    private void setupRecycler() {
        adapter = new HotVideoAdapter();
        adapter.setSpanColumns(2);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        // thin dividers between the two columns and below each row
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int displayIndex = parent.getChildAdapterPosition(view);
                int column = displayIndex % 2;
                int spacing = DisplayUtils.dp2px(parent.getContext(), 0.5f);
                if(displayIndex / 2 == 0) {
                    outRect.top = spacing;
                }
                if(column == 0) {
                    outRect.right = spacing;
                }
                outRect.bottom = spacing;
            }
        });

        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);

        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);

        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        ultimateRecyclerView.disableLoadmore();

        loadData(true);
        getSubscriptions().add(presenter.channels.subscribe(adapter::setData));
    }

    void refresh() {
        loadData(true);
    }

    /**
     * The layout manager is not null-checked here. It depends on setupRecycler having set it in
     * onInit before any load starts.
     */
    void onRefreshComplete(boolean isEmpty, Boolean isLoadMore) {
        if(ultimateRecyclerView == null) return;

        if(isLoadMore) {
            ultimateRecyclerView.reenableLoadmore();
        } else {
            ultimateRecyclerView.disableLoadmore();
        }
        if(isEmpty) {
            ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        ultimateRecyclerView.setRefreshing(false);
    }

    void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        loadData(false);
    }

    /**
     * Re-enabling load-more lets the failed page be requested again by scrolling.
     */
    void onLoadError(Throwable error) {
        if(ultimateRecyclerView == null) return;

        ultimateRecyclerView.setRefreshing(false);
        ultimateRecyclerView.reenableLoadmore();
        ToastUtil.show(error.getMessage());
    }

}
