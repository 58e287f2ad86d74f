// Stand-in for UltimateRecyclerView: a FrameLayout holding a SwipeRefreshLayout (field
// mSwipeRefreshLayout) around a real RecyclerView, with an empty view, a header, and a load-more
// footer whose listener fires when the list is scrolled to its end.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;

public class UltimateRecyclerView extends FrameLayout {

    /** loadMore(itemsCount, maxLastVisiblePosition) */
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public final SwipeRefreshLayout mSwipeRefreshLayout;
    public final RecyclerView mRecyclerView;
    private UltimateGridLayoutAdapter adapter;
    private BasicGridLayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreLayout;
    private int firedAtCount = -1;
    private View emptyView;
    private View header;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!loadMoreEnabled || loadMoreListener == null || adapter == null || !(lm instanceof LinearLayoutManager)) return;
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1 && firedAtCount != count) {
            firedAtCount = count;
            loadMoreListener.loadMore(adapter.getAdapterItemCount(), last);
        }
    }

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // the data arrived: the refresh ends, as the library's helper displays do
            mSwipeRefreshLayout.setRefreshing(false);
            updateEmptyView();
            firedAtCount = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    private void updateEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(adapter == null || adapter.getAdapterItemCount() == 0 ? VISIBLE : GONE);
    }

    public void setAdapter(UltimateGridLayoutAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        adapter.headerView = header;
        applyFooter();
        mRecyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    public UltimateGridLayoutAdapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(BasicGridLayoutManager manager) {
        layoutManager = manager;
        mRecyclerView.setLayoutManager(manager);
    }

    public BasicGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean fixed) {
        mRecyclerView.setHasFixedSize(fixed);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * The policy is ignored in this stub: the empty view shows only when the adapter holds no
     * items, while UltimateRecyclerView uses the policy to choose when the empty view appears.
     */
    public void setEmptyView(int layoutId, int policy) {
        if (emptyView != null) removeView(emptyView);
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(emptyView);
        updateEmptyView();
    }

    public void setNormalHeader(View view) {
        header = view;
        if (adapter != null) {
            adapter.headerView = view;
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreView(int layoutId) {
        loadMoreLayout = layoutId;
        applyFooter();
    }

    private void applyFooter() {
        if (adapter == null) return;
        if (adapter.footerView == null && loadMoreLayout != 0)
            adapter.footerView = LayoutInflater.from(getContext()).inflate(loadMoreLayout, mRecyclerView, false);
        boolean shown = loadMoreEnabled && adapter.footerView != null;
        if (adapter.footerShown != shown) {
            adapter.footerShown = shown;
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        applyFooter();
    }

    public void reenableLoadmore() {
        loadMoreEnabled = true;
        firedAtCount = -1;
        applyFooter();
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
        applyFooter();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }
}
