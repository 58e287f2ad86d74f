/*
 * Lists the users who guard a given user, in a single-column list loaded with one request, with
 * pull-to-refresh and no paging. The user id defaults to Account.id() in the constructor and is
 * replaced in onCreate by the "id" argument, so newInstance is how another user's list is shown.
 * onLazyInitView sets up the list and calls loadDefenders, whose result goes to showUsers or to
 * showError.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Mine.Adapter.DefenderUserAdapter;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

public class MineDefenderFragment extends BaseFragment {

    @BindView(R.id.mine_ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    private DefenderUserAdapter adapter;
    private String userId;

    @BindView(R.id.back)
    ImageView back;

    @OnClick(R.id.back)
    void onBack() {
        // Back is handed to the host activity's own back handling.
        _mActivity.onBackPressed();
    }

    public static MineDefenderFragment newInstance (String id) {
        MineDefenderFragment fragment = new MineDefenderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MineDefenderFragment() {
        userId = Account.id();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null if the bundle has no "id"; newInstance always puts one.
            userId = bundle.getString("id");
        }
    }

    private void loadDefenders() {
        ultimateRecyclerView.setRefreshing(true);
        // The whole list comes back in one call and replaces the adapter's data; no page is
        // passed.
        UserApi2.getDefenders(userId).subscribe(this::showUsers, this::showError);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_defender;
    }

    /**
     * The null check covers a result that arrives after unbind; otherwise the spinner is stopped
     * before the toast.
     */
    void showError(Throwable throwable) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    void showUsers(List users) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            adapter.setData(users);
        }
    }

    void refresh() {
        loadDefenders();
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        adapter = new DefenderUserAdapter();
        adapter.setSpanColumns(1);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);

        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.addItemDecoration(new InsetDividerDecoration(_mActivity));
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);

        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty,0);
        ultimateRecyclerView.setAdapter(adapter);
        // No load-more listener is set, so the footer stays disabled for good.
        ultimateRecyclerView.disableLoadmore();

        loadDefenders();
    }
}
