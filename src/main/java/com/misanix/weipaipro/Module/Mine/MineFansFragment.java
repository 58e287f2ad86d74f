/*
 * Shows a paged, single-column list of a user's fans with pull-to-refresh and load-more. FansModel
 * holds the users gathered so far: loadFans asks it for the first or next page, the callback
 * reports whether more pages exist, and onLoadFinished then hands the model's full user list to
 * the adapter. Lifecycle order matters here. userId is settled in onCreate, fansModel is built
 * from it in onViewCreated, and only after that does onLazyInitView start loading.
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
import com.misanix.weipaipro.Module.Mine.Adapter.FansUserAdapter;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Mine.model.FansModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

public class MineFansFragment extends BaseFragment {

    private FansModel fansModel;
    private FansUserAdapter adapter;
    private String userId;

    @BindView(R.id.back)
    ImageView scrollBack;
    @BindView(R.id.mine_fans_ultimaterecyclerview)
    UltimateRecyclerView ultimateRecyclerView;

    public static MineFansFragment newInstance (String id) {
        MineFansFragment fragment = new MineFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Account.id() is the fallback for a fragment built without arguments; onCreate overwrites it
     * from the "id" argument.
     */
    public MineFansFragment() {
        this.userId = Account.id();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("id");
        }
    }

    private void loadFans(boolean reload) {
        if (reload) {
            ultimateRecyclerView.setRefreshing(true);
        }
        // reload=true comes from the first load and from refresh; load-more passes false.
        fansModel.fetchUsers(reload,userId,1).subscribe(hasMore -> onLoadFinished(reload, hasMore)
                ,this::showError);
    }

    /**
     * Unlike the collection screen, a page is requested every time the listener fires.
     */
    void onLoadMore(int page, int total) {
        loadFans(false);
    }

    /**
     * Re-enabling load-more lets the next scroll to the end retry. The toast is shown even when
     * the views are already unbound.
     */
    void showError(Throwable throwable) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.reenableLoadmore();
        }
        ToastUtils.showToast(throwable.getMessage());
    }

    void onLoadFinished(boolean reload, Boolean hasMore) {
        if (hasMore) {
            ultimateRecyclerView.reenableLoadmore();
        } else {
            ultimateRecyclerView.disableLoadmore();
        }
        if (reload) {
            ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        // The adapter gets the model's whole list each time, so an appended page re-sets every
        // row.
        adapter.setData(fansModel.users);
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        adapter = new FansUserAdapter();
        adapter.setSpanColumns(1);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);

        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.addItemDecoration(new InsetDividerDecoration(_mActivity, 10));
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);

        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty,0);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.disableLoadmore();

        loadFans(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_fans;
    }

    void refresh() {
        loadFans(true);
    }

    @OnClick(R.id.back)
    public void onClick() {
        _mActivity.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is built here and not in the constructor because userId is only settled after
        // onCreate.
        fansModel = new FansModel(userId);
    }
}
