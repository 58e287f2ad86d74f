/*
 * Shows favorites as a two-column grid with pull-to-refresh and paged load-more. CollectionModel
 * does the fetching: loadCollections asks it for a fresh or next page and gets back only whether
 * more pages exist, and that answer drives the load-more footer. The list itself reaches the
 * adapter through the model's channels stream, which onLazyInitView subscribes to. The first load
 * and every refresh pass renew=true, which shows the spinner and scrolls back to the top when
 * done.
 */
package com.misanix.weipaipro.Module.Mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Mine.Adapter.CollectionAdapter;
import com.misanix.weipaipro.Module.Mine.model.CollectionModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

public class MineCollectionFragment extends BaseFragment {

    private CollectionModel collectionModel;
    private CollectionAdapter adapter;

    @BindView(R.id.collection_show)
    UltimateRecyclerView ultimateRecyclerView;

    /**
     * The model is created with the fragment, so it already exists when onLazyInitView loads and
     * subscribes.
     */
    public MineCollectionFragment() {
        collectionModel = new CollectionModel();
    }

    /**
     * The arguments are an empty Bundle, and nothing is read back from them.
     */
    public static MineCollectionFragment newInstance () {
        Bundle args = new Bundle();
        MineCollectionFragment fragment = new MineCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * page and total are ignored; a page is requested only when ultimateRecyclerView.isLoadMoreEnabled() returns
     * true.
     */
    void onLoadMore(int page, int total) {
        if (ultimateRecyclerView.isLoadMoreEnabled()) {
            loadCollections(false);
        }
    }

    /**
     * The null check covers a callback that arrives after the views were unbound. Load-more is
     * re-enabled so that the next scroll to the end retries the failed page.
     */
    void showError(Throwable throwable) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            ultimateRecyclerView.reenableLoadmore();
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * hasMore is unboxed, so it must be non-null. It decides whether the footer keeps asking for
     * pages, and a renew jumps to the first item because the list was replaced.
     */
    void onLoadFinished(boolean renew, Boolean hasMore) {
        if (ultimateRecyclerView != null) {
            if (hasMore) {
                ultimateRecyclerView.reenableLoadmore();
            } else {
                ultimateRecyclerView.disableLoadmore();
            }
            if (renew) {
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
            }
            ultimateRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        adapter = new CollectionAdapter();
        adapter.setSpanColumns(2);

        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(),2,adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // With two columns, position 5 gives columnIndex 1 and row 2 (5 / 2), so it gets
                // only the bottom gap; position 0 gets top, right and bottom gaps.
                int columnIndex = pos % 2;
                int dp = ScreenUtils.dp2px(parent.getContext(), 0.5f);
                // first row gets a top gap, left column a right gap
                if (pos / 2 == 0) {
                    outRect.top = dp;
                }
                if (columnIndex == 0) {
                    outRect.right = dp;
                }
                outRect.bottom = dp;
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty,0);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Load-more stays off until a finished load reports that more pages exist.
        ultimateRecyclerView.disableLoadmore();

        loadCollections(true);
        // The adapter is fed from the model's channels stream rather than from the load result;
        // the subscription is kept in the base fragment's collection.
        getSubscriptions().add(collectionModel.channels.subscribe(adapter::setData));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    void refresh() {
        loadCollections(true);
    }

    /**
     * A page load (renew=false) shows no refresh spinner, since the load-more footer is already on
     * screen.
     */
    private void loadCollections(boolean renew) {
        if (renew) {
            ultimateRecyclerView.setRefreshing(true);
        }
        collectionModel.loadFavorites(renew).subscribe(hasMore -> onLoadFinished(renew, hasMore), this::showError);
    }

    @OnClick(R.id.back)
    public void onBack() {
        pop();
    }
}
