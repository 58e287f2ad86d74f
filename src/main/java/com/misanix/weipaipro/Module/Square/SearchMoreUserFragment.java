/*
 * Shows a paged list of users for a keyword passed in arguments, with pull-to-refresh and load
 * more. onCreate reads the keyword, and onViewCreated displays it and creates the UserListPager.
 * onLazyInitView builds the list and starts the first refresh, so it relies on the pager already
 * existing. Every load goes through loadUsers with a refresh flag; onLoadResult and onError are
 * the package-private handlers that update the list and footer.
 */
package com.misanix.weipaipro.Module.Square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Square.Adapter.SearchMoreUserAdapter;
import com.misanix.weipaipro.Module.Square.viewmodel.UserListPager;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;

public class SearchMoreUserFragment extends BaseFragment {
    @BindView(R.id.more_user_recycler_view)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.search_user_name)
    TextView userName;

    /**
     * Stays empty when no arguments are set; it is replaced in onCreate.
     */
    private String keywords = "";

    private SearchMoreUserAdapter adapter;
    /**
     * Created in onViewCreated. Its users list is handed whole to the adapter after each load.
     */
    private UserListPager userService;


    public static SearchMoreUserFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("keywords", title);
        SearchMoreUserFragment fragment = new SearchMoreUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        adapter = new SearchMoreUserAdapter(new ArrayList());
        adapter.setSpanColumns(1);
        recyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        recyclerView.setHasFixedSize(true);
        recyclerView.setSaveEnabled(true);
        recyclerView.setDefaultOnRefreshListener(SearchMoreRefreshListener.create(this));
        recyclerView.setOnLoadMoreListener(SearchMoreScrollListener.create(this));
        InsetDividerDecoration divider = new InsetDividerDecoration(_mActivity, 10);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        recyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        recyclerView.setEmptyView(R.layout.view_empty, 0);
        recyclerView.setAdapter(adapter);
        // Load more starts off and is turned on only by a result that reports more, or by an
        // error.
        recyclerView.disableLoadmore();
        loadUsers(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_more_user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keywords = bundle.getString("keywords", "");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userName.setText(keywords);
        userService = new UserListPager();

    }

    void onRefresh() {
        loadUsers(true);
    }

    /**
     * The scroll arguments are unused; each call asks the pager to load without the refresh flag.
     */
    void onLoadMore(int totalItemsCount, int maxLastVisiblePosition) {
        loadUsers(false);
    }

    /**
     * Re-enables load more so a failed page can be retried by scrolling again, then shows the
     * message as a toast.
     */
    void onError(Throwable e) {
        if (recyclerView != null) {
            recyclerView.reenableLoadmore();
        }
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * There is no null check on the recycler view here, so this must run only while the view is
     * bound. For example, a refresh with canLoadMore false disables load more and scrolls back to
     * position 0. The adapter always receives the pager's whole users list.
     */
    void onLoadResult(boolean isRefresh, Boolean canLoadMore) {
        if (canLoadMore) {
            recyclerView.reenableLoadmore();
        } else {
            recyclerView.disableLoadmore();
        }
        if (isRefresh) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
        adapter.setData(userService.users);
    }

    /**
     * Only refreshes turn on the swipe spinner; load-more requests rely on the footer instead.
     * isRefresh is given both to the pager and to the success callback.
     */
    private void loadUsers(boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setRefreshing(true);
        }
        userService.loadUsers(keywords, isRefresh).subscribe(
                SearchMoreBooleanCallback.create(this, isRefresh),
                SearchMoreErrorCallback.create(this));
    }

    /**
     * The back arrow, wired by the binding class, leaves through the activity's back handling.
     */
    @OnClick(R.id.back)
    public void onClick() {
        _mActivity.onBackPressed();
    }
}
