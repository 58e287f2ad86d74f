/*
 * Shows a paged list of either followed users or fans, chosen by the userListType argument.
 * UserListRequest owns the user list that the adapter shows. loadUsers asks the request for a
 * page, and the Boolean it emits says whether the end was reached. onLoadComplete turns load-more
 * on or off from that flag, scrolls to the top after a reload and refreshes the adapter.
 * onLoadError re-enables load-more so the next scroll retries.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Mine.Adapter.UserListAdapter;
import com.misanix.weipaipro.Module.Mine.Model.UserListRequest;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;
import rx.subscriptions.CompositeSubscription;

public class UserListFragment extends Fragment {
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private Unbinder unbinder;
    private CompositeSubscription subscriptions;
    private UserListAdapter adapter;
    /**
     * Used when no arguments are given; onCreate settles it before the request is built from it.
     */
    private UserListType listType = UserListType.Follows;
    private UserListRequest userListRequest;

    public enum UserListType {
        Follows, Fans
    }

    private void loadUsers(boolean clear) {
        // clear is handed to the request and passed back to onLoadComplete, where true also
        // scrolls to the top.
        subscriptions.add(userListRequest.load(clear).subscribe(complete -> onLoadComplete(clear, complete), this::onLoadError));
    }

    /**
     * Both arguments are ignored; every scroll-triggered load passes clear as false.
     */
    void onLoadMore(int itemsBefore, int maxLastVisiblePosition) {
        loadUsers(false);
    }

    void onLoadError(Throwable error) {
        // The bound view is null after onDestroyView unbinds, and a response can arrive after
        // that, so late callbacks are dropped.
        if (ultimateRecyclerView == null) {
            return;
        }
        ultimateRecyclerView.reenableLoadmore();
        ToastUtils.showToast(error.getMessage());
    }

    void onLoadComplete(boolean clear, Boolean complete) {
        if (ultimateRecyclerView == null) {
            return;
        }
        // Example: a page with more to follow leaves load-more on; the page that reaches the end
        // turns it off for good until a new view is built.
        if (complete) {
            ultimateRecyclerView.disableLoadmore();
        } else {
            ultimateRecyclerView.reenableLoadmore();
        }
        if (clear) {
            ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        ultimateRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    void onBack() {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must hold a UserListType, since the switch in onViewCreated needs a non-null
            // value.
            listType = (UserListType) getArguments().getSerializable("userListType");
        }
        userListRequest = new UserListRequest(listType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created for each view, so each recreated view gets a fresh container for its loads.
        subscriptions = new CompositeSubscription();

        switch (listType) {
            case Follows:
                titleView.setText("关注列表");
                break;
            case Fans:
                titleView.setText("粉丝列表");
                break;
        }

        // The adapter reads the request's own users list, so a finished load only needs
        // notifyDataSetChanged.
        adapter = new UserListAdapter(userListRequest.users);
        adapter.setSpanColumns(2);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        ultimateRecyclerView.setRefreshing(false);
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setEmptyView(R.layout.view_empty, 0);
        ultimateRecyclerView.setAdapter(adapter);
        // no load-more until the first page tells whether more follow (else it asks for that page again)
        ultimateRecyclerView.disableLoadmore();

        // true marks this as a reload, so completion scrolls the list to the top.
        loadUsers(true);
    }
}
