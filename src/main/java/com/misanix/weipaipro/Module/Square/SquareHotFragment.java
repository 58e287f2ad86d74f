/*
 * Shows a two-column, pull-to-refresh grid of video items with an optional banner header, adding
 * pages as the user scrolls to the end. onInit hands onDataLoaded and onError to the banner
 * request; both build the grid through setupList, the first with the returned items as header and
 * the second with none. Loads go through the presenter, whose channels stream fills the adapter.
 * onVisible, pull-to-refresh and reaching the end each start another load.
 */
package com.misanix.weipaipro.Module.Square;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Services.ChannelService;
import com.misanix.weipaipro.Module.Square.Adapter.HotVideoAdapter;
import com.misanix.weipaipro.Module.Square.View.HotHeader;
import com.misanix.weipaipro.Module.Square.Presenter.HotVideoPresenter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Base.BaseFragment;
import com.misanix.weipaipro.Utils.DisplayUtils;
import com.misanix.weipaipro.Utils.ToastUtil;

import java.util.List;

public class SquareHotFragment extends BaseFragment{
    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private HotVideoPresenter presenter = new HotVideoPresenter();

    private HotVideoAdapter adapter;

    private HotHeader header;

    public static SquareHotFragment newInstance(){
        Bundle args = new Bundle();
        SquareHotFragment fragment = new SquareHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        ChannelService.getBanner().a(this::onDataLoaded, this::onError);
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
     * Only a refresh shows the spinner. The lambda captures refresh and passes it to
     * onRefreshComplete as isEmpty, so only refresh loads scroll back to the top.
     */
    private void loadData(boolean refresh){
        if(refresh){
            ultimateRecyclerView.setRefreshing(true);
        }
        presenter.load(refresh).a(isLoadMore -> onRefreshComplete(refresh, isLoadMore), this::onLoadError);
    }

    /**
     * A null or empty list skips the HotHeader. Load-more starts disabled and only
     * onRefreshComplete or onLoadError turns it back on. A first refresh load then runs, and the
     * adapter's subscription to channels is kept in getSubscriptions.
     */
    private void setupList(List<ChannelService.ChannelItem> list) {
        adapter = new HotVideoAdapter();
        adapter.setSpanColumns(2);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);

        if(list != null && list.size() > 0) {
            header = new HotHeader(context);
            header.setItems(list);
            ultimateRecyclerView.setNormalHeader(header);
        }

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
        getSubscriptions().add(presenter.channels.subscribe(((HotVideoAdapter)adapter)::setData));
    }

    void refresh() {
        loadData(true);
    }

    /**
     * isEmpty holds the refresh flag from loadData. isLoadMore decides whether reaching the end
     * may request another page. The null check skips callbacks that arrive after unbind has
     * cleared the view field.
     */
    void onRefreshComplete(boolean isEmpty, Boolean isLoadMore) {
        if(ultimateRecyclerView == null) return;

        if(isLoadMore) {
            ultimateRecyclerView.reenableLoadmore();
        } else {
            ultimateRecyclerView.disableLoadmore();
        }
        RecyclerView.LayoutManager layoutManager = ultimateRecyclerView.getLayoutManager();
        if(isEmpty && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        ultimateRecyclerView.setRefreshing(false);
    }

    // set up the list without a header
    void onError(Throwable e) {
        setupList(null);
    }

    void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        loadData(false);
    }

    /**
     * Re-enabling load-more lets a failed page be retried by scrolling again; the error message is
     * shown as a toast.
     */
    void onLoadError(Throwable error) {
        if(ultimateRecyclerView == null) return;

        ultimateRecyclerView.setRefreshing(false);
        ultimateRecyclerView.reenableLoadmore();
        ToastUtil.show(error.getMessage());
    }

    void onDataLoaded(List list) {
        setupList(list);
    }
}
