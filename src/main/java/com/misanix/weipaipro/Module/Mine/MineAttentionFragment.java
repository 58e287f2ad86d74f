/*
 * Lists users fetched through FansModel for a given user id, in a single-column recycler view with
 * pull-to-refresh and load-more. The id comes from the "id" argument, falling back to the current
 * account's id when there are no arguments. onViewCreated builds the model, onLazyInitView
 * configures the list and starts the first load, and each load re-renders the adapter from the
 * model's users list. After each response, load-more is enabled or disabled according to whether
 * the model reports more data.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Mine.Adapter.FollowUserAdapter;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Mine.model.FansModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

public class MineAttentionFragment extends BaseFragment {

    /**
     * This default is used only when no arguments are set; if arguments exist without an "id" key,
     * onCreate replaces it with null.
     */
    private String userId = Account.id();
    @BindView(R.id.back)
    ImageView back;
    private FollowUserAdapter adapter;
    private FansModel presenter;
    @BindView(R.id.mine_concern_ultimaterecyclerview)
    UltimateRecyclerView ultimateRecyclerView;

    public static MineAttentionFragment newInstance(String id) {

        Bundle args = new Bundle();
        MineAttentionFragment fragment = new MineAttentionFragment();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.back)
    void onClick() {
        _mActivity.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_attention;
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        adapter = new FollowUserAdapter();
        // A span count of 1 in both the adapter and the grid manager makes the grid a one-column
        // list.
        adapter.setSpanColumns(1);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.addItemDecoration(new InsetDividerDecoration(_mActivity, 10));
        ultimateRecyclerView.setRefreshing(true);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.mSwipeRefreshLayout
                .setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty, 0);
        ultimateRecyclerView.setAdapter(adapter);
        // Load-more starts disabled. It is turned on only by a response reporting more data, or by
        // an error so that the user can retry.
        ultimateRecyclerView.disableLoadmore();
        loadData(true);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FansModel(userId);
    }

    /**
     * The flag is true for a refresh and false for load-more. The model receives it along with the
     * user id, and onLoaded reuses it to decide whether to scroll to the top.
     */
    private void loadData(boolean user) {
        if (user) {
            ultimateRecyclerView.setRefreshing(true);
        }
        presenter.fetchUsers(user, userId, 0)
                 .subscribe(hasMore -> onLoaded(user, hasMore),
                         this::showError);
    }

    /**
     * The null check covers a response that arrives after unbind has cleared the view field.
     * Re-enabling load-more lets a scroll to the end retry the request.
     */
    void showError(Throwable e) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.reenableLoadmore();
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Both parameters are ignored; loadData(false) is the whole request.
     */
    void onLoadMore(int customLoadMoreView, int currentPage) {
        loadData(false);
    }

    void refresh() {
        loadData(true);
    }

    /**
     * customLoadMoreView is the refresh flag passed through from loadData, and a refresh jumps
     * back to the first item. The adapter is handed presenter.users as a whole, so it shows
     * whatever the model holds after the fetch.
     */
    void onLoaded(boolean customLoadMoreView, Boolean hasMore) {
        if (ultimateRecyclerView != null) {
            if (hasMore)
                ultimateRecyclerView.reenableLoadmore();
            else
                ultimateRecyclerView.disableLoadmore();
            if (customLoadMoreView) {
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
            }
            adapter.setData(presenter.users);
        }
    }
}
