/*
 * Shows a user's profile header over that user's media. userId defaults to the signed-in account
 * and is replaced in onCreate by the "id" argument. onViewCreated builds a ChannelUserModel for
 * that id, subscribes the header to model.userInfo and the adapter to model.channels, then calls
 * load(true). load asks the model for a page: a refresh through pull-to-refresh or load(true), a
 * next page through the load-more listener. onLoaded or showError then sets the spinner and
 * load-more state. A long press on a media item can delete it after confirmation.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.MediaService;
import com.misanix.weipaipro.Module.Mine.Adapter.UserVideoListAdapter;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Mine.View.UserInfoHeader;
import com.misanix.weipaipro.Module.Mine.model.ChannelUserModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A user's home page: the profile header (follow, private chat, following/fans/defenders) over the
 * user's own channel of media, refreshed from the server and paged by cursor.
 */
public class UserHomeFragment extends BaseFragment {

    TextView titleView;
    UltimateRecyclerView ultimateRecyclerView;

    private UserInfoHeader header;
    private UserVideoListAdapter adapter;
    private ChannelUserModel model;
    private String userId;

    public static UserHomeFragment newInstance(String id) {
        UserHomeFragment fragment = new UserHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments the page is the account's own.
     */
    public UserHomeFragment() {
        userId = Account.id();
    }

    /**
     * Errors of the profile stream are only logged; the page keeps what it shows.
     */
    static void logProfileError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the bundle lacks "id", and that null replaces the
            // default account id.
            userId = bundle.getString("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here: no generated binding exists for this class.
        titleView = (TextView) view.findViewById(R.id.user_home_title);
        ultimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.user_home_recycler_view);
        view.findViewById(R.id.back).setOnClickListener(v -> onBack());
        model = new ChannelUserModel(userId);

        header = new UserInfoHeader(_mActivity);
        // the header's own-profile entry (shown on one's own page only) opens the profile editor
        header.setListener(() -> EventBus.getDefault().post(UserEditFragment.newInstance()));
        adapter = new UserVideoListAdapter();
        adapter.setListener(UserHomeMediaClickCallback.create(this));
        // One span with a one-column grid manager gives a single-column list of media.
        adapter.setSpanColumns(1);
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setNormalHeader(header);
        ultimateRecyclerView.setDefaultOnRefreshListener(this::refresh);
        ultimateRecyclerView.setOnLoadMoreListener(UserHomeScrollCallback.create(this));
        ultimateRecyclerView.addItemDecoration(new InsetDividerDecoration(_mActivity, 10));
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        ultimateRecyclerView.setAdapter(adapter);
        // Load more stays off until a page reports more, when onLoaded turns it back on.
        ultimateRecyclerView.disableLoadmore();

        getSubscriptions().add(model.userInfo.subscribe(UserHomeUserCallback.create(this), UserHomeLoadErrorCallback.instance()));
        getSubscriptions().add(model.channels.subscribe(UserVideoListLoadCallback.create(adapter), UserHomeLoadErrorCallback.instance()));
        load(true);
    }

    private void load(boolean refresh) {
        if (refresh) {
            // Only a refresh shows the pull spinner, while a next page uses the load-more footer
            // instead.
            ultimateRecyclerView.setRefreshing(true);
        }
        model.loadPage(refresh).subscribe(UserHomeBooleanCallback.create(this, refresh), UserHomeFailureCallback.create(this));
    }

    void refresh() {
        load(true);
    }

    /**
     * Both counts from the listener are ignored. The model receives only refresh=false and picks
     * the next page itself.
     */
    void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        load(false);
    }

    void onUserLoaded(User user) {
        // A null recycler view means the view was never built, so the result is dropped. A null
        // user is ignored as well.
        if (ultimateRecyclerView != null && user != null) {
            titleView.setText(user.realmGet$name());
            header.setUser(user);
        }
    }

    void onLoaded(boolean refresh, Boolean hasMore) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            // hasMore decides paging: true turns load more on and false turns it off, so scrolling
            // to the end stops asking for pages.
            if (hasMore) {
                ultimateRecyclerView.reenableLoadmore();
            } else {
                ultimateRecyclerView.disableLoadmore();
            }
        }
    }

    void showError(Throwable throwable) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.setRefreshing(false);
            // After a failure load more is turned on again, even if the last page had turned it
            // off, so scrolling can retry.
            ultimateRecyclerView.reenableLoadmore();
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * Only the account's own media reach here (the adapter offers the long press on them alone):
     * after confirmation the media is deleted on the server and the page reloaded.
     */
    void onMediaLongClick(Media media) {
        // Only the positive button deletes, and cancel just closes the dialog.
        new AlertDialog.Builder(_mActivity)
                .setMessage("确认删除吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> deleteMedia(media))
                .show();
    }

    private void deleteMedia(Media media) {
        ProgressDialog pd = new ProgressDialog(_mActivity);
        pd.withMessage("删除中");
        pd.show();
        UserHomeMediaDeleteHandler action = new UserHomeMediaDeleteHandler(this);
        // The progress dialog goes to both the success and the error callback, together with a
        // delete handler holding this fragment.
        MediaService.deletePicture(media.realmGet$id())
                .subscribe(UserHomeMediaActionCallback.create(action, media, pd), UserHomeMediaActionErrorCallback.create(pd));
    }

    void onBack() {
        _mActivity.onBackPressed();
    }
}
