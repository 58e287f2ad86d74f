/*
 * Shows a single-column, pull-to-refresh list of live items that adds pages as the user scrolls.
 * onInit builds the list, adds spacing, starts a refresh load and subscribes the adapter to the
 * presenter's channels stream. onVisible, pull-to-refresh and reaching the end each trigger
 * further loads. Each completed load decides whether more pages may load and stops the spinner.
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
import com.misanix.weipaipro.Module.Square.Presenter.LiveVideoPresenter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Base.BaseFragment;
import com.misanix.weipaipro.Utils.DisplayUtils;
import com.misanix.weipaipro.Utils.ToastUtil;

public class SquareLiveFragment extends BaseFragment{
    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private LiveVideoAdapter adapter;

    private LiveVideoPresenter presenter = new LiveVideoPresenter();

    public static SquareLiveFragment newInstance(){
        Bundle args = new Bundle();
        SquareLiveFragment fragment = new SquareLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        adapter = new LiveVideoAdapter();
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(),1,adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        // spacing above the first item and below every item
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int displayIndex = parent.getChildAdapterPosition(view);
                int spacing = DisplayUtils.dp2px(parent.getContext(), 5f);
                if(displayIndex == 0) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        });

        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Load-more stays off until onRefreshComplete or onLoadError re-enables it.
        ultimateRecyclerView.disableLoadmore();

        loadData(true);
        getSubscriptions().add(presenter.channels.subscribe(adapter::setData));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_live;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadData(true);

    }

    /**
     * Pass false for the next page. The flag reaches onRefreshComplete as isEmpty, so only refresh
     * loads scroll back to the top.
     */
    private void loadData(boolean refresh){
        if(refresh){
            ultimateRecyclerView.setRefreshing(true);
        }
        presenter.load(refresh).a(isLoadMore -> onRefreshComplete(refresh, isLoadMore), this::onLoadError);
    }

    void refresh() {
        loadData(true);
    }

    /**
     * The null check skips callbacks that arrive after unbind. getLayoutManager is not checked
     * because onInit sets it before any load starts.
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
     * A failed load stops the spinner and re-enables load-more so it can be retried, then shows
     * the message as a toast.
     */
    void onLoadError(Throwable error) {
        if(ultimateRecyclerView == null) return;

        ultimateRecyclerView.setRefreshing(false);
        ultimateRecyclerView.reenableLoadmore();
        ToastUtil.show(error.getMessage());
    }
}
