/*
 * Shows a paged two-column grid of videos loaded through CollectionViewModel, with pull-to-refresh
 * and load-more. onCreateView binds the views, and onViewCreated builds the adapter over the view
 * model's videos list and starts the first load. loadData then drives both refresh and paging.
 * loadData only calls notifyDataSetChanged, so new items reach the screen only through that shared
 * list. onDestroyView unbinds the views, so a load that finishes afterwards finds the list view
 * null and stops.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Mine.ViewModel.CollectionViewModel;
import com.misanix.weipaipro.Module.Square.Adapter.VideoListAdapter;
import com.misanix.weipaipro.R;

public class CollectionFragment extends Fragment {

    @BindView(R.id.collection_show)
    UltimateRecyclerView ultimateRecyclerView;

    /**
     * Created with the fragment, so its videos list exists before onViewCreated hands it to the
     * adapter.
     */
    private CollectionViewModel collectionViewModel = new CollectionViewModel();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds the view model's list itself, so any change loadVideos makes to that
        // list shows after the notifyDataSetChanged in loadData.
        VideoListAdapter adapter = new VideoListAdapter(collectionViewModel.videos);
        adapter.setSpanColumns(2);
        // The 2 here must match setSpanColumns(2) above, or the adapter's span math and the grid's
        // column count disagree.
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setDefaultOnRefreshListener(() -> {
            loadData(true);
        });
        ultimateRecyclerView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            loadData(false);
        });
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty, 0);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Load-more stays off until the first loadData result says there is more to fetch, so the
        // footer cannot start a page request before the first page has arrived.
        ultimateRecyclerView.disableLoadmore();
        loadData(true);
    }

    @OnClick(R.id.common_press_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_press_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound fields to null, which is what the null checks in
        // loadData's callbacks test for.
        unbinder.unbind();
    }


    /**
     * Passing true means a fresh first page (first load or pull-to-refresh); passing false means
     * the next page from the load-more listener.
     */
    private void loadData(boolean refresh) {
        collectionViewModel.loadVideos(refresh)
                .subscribe(isLoadMore -> {
                    // The views are unbound once onDestroyView has run.
                    if (ultimateRecyclerView == null) {
                        return;
                    }
                    // The emitted value tells whether more pages remain: true turns the load-more
                    // footer back on, false turns it off.
                    if ((boolean) isLoadMore) {
                        ultimateRecyclerView.reenableLoadmore();
                    } else {
                        ultimateRecyclerView.disableLoadmore();
                    }
                    // Only a refresh jumps back to the top; after a page load the scroll position
                    // is kept so the user keeps reading where the new rows were added.
                    if (refresh) {
                        ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                    ultimateRecyclerView.setRefreshing(false);
                    ultimateRecyclerView.getAdapter().notifyDataSetChanged();
                }, e -> {
                    if (ultimateRecyclerView == null) {
                        return;
                    }
                    ultimateRecyclerView.setRefreshing(false);
                    // After a failure load-more is turned back on, so scrolling to the end can try
                    // the request again.
                    ultimateRecyclerView.reenableLoadmore();
                    // getActivity is null once the fragment is detached, and Toast needs a
                    // Context, so the message is dropped in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
