/*
 * Shows a user's profile header and a two-column grid of that user's videos, with pull-to-refresh,
 * load-more paging and a full-screen photo preview. onCreate picks the user id and builds the view
 * model before any view exists. onViewCreated then wires the list, header and photo view and calls
 * refreshView to start the first loads. Results arrive later through subscribe callbacks, which
 * first check whether onDestroyView has already unbound the views.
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

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Mine.View.UserInfoHeader;
import com.misanix.weipaipro.Module.Mine.ViewModel.UserInfoViewModel;
import com.misanix.weipaipro.Module.Square.Adapter.VideoListAdapter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Utils.AnimUtils;
import com.misanix.weipaipro.util.ToastUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Implements OnClickListener so the generated binding can send back-button clicks to onClick.
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener{

    private Unbinder unbinder;
    /**
     * Created in onCreate, which the fragment lifecycle runs before onViewCreated reads
     * viewModel.videos, so it is never null there.
     */
    private UserInfoViewModel viewModel;
    private UserInfoHeader userInfoHeader;

    @BindView(R.id.activity_usershelf_scroll)
    UltimateRecyclerView ultimateRecyclerView;

    @BindView(R.id.user_center_nikename)
    TextView fragmentTitle;

    @BindView(R.id.photo_view)
    PhotoView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the container's layout params are not applied to the
        // inflated root.
        View view = inflater.inflate(R.layout.fragment_user_info, null);
        // Fills the bound fields. They become null again after onDestroyView, so callbacks
        // arriving later check for null views first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 系统会在图片被单击时调用此方法。用户单击照片以外的地方时，系统也会调用此方法。
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
            }

            @Override
            public void onOutsidePhotoTap() {
                // 用户单击相片单击以外的地方，淡出相片
                AnimUtils.fadeOut(photoView);
            }
        });

        // loadData never hands data to the adapter; it only calls notifyDataSetChanged after each
        // load finishes.
        VideoListAdapter videoListAdapter = new VideoListAdapter(viewModel.videos);
        // Two span columns, matching the column count given to the grid layout manager below.
        videoListAdapter.setSpanColumns(2);
        userInfoHeader = new UserInfoHeader(getActivity());
        // The header reports an image url; it is shown full-screen in the photo view, which fades
        // out again on a tap outside the photo.
        userInfoHeader.setListener(url -> {
            Glide.with(getActivity()).load(url).into(photoView);
            AnimUtils.fadeIn(photoView);
        });
        ultimateRecyclerView.setNormalHeader(userInfoHeader);

        BasicGridLayoutManager basicGridLayoutManager = new BasicGridLayoutManager(getActivity(), 2, videoListAdapter);
        ultimateRecyclerView.setLayoutManager(basicGridLayoutManager);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        // 下拉刷新
        ultimateRecyclerView.setDefaultOnRefreshListener(() -> loadData(true));
        // 加载更多
        ultimateRecyclerView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));
        // 尾部文件
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        // 空视图
        ultimateRecyclerView.setEmptyView(R.layout.view_empty, 0);

        ultimateRecyclerView.setAdapter(videoListAdapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Paging starts disabled; loadData turns it back on only when a load reports that more
        // items exist.
        ultimateRecyclerView.disableLoadmore();

        refreshView();
    }

    private void refreshView() {

        loadData(true);

        // The view check guards against the result arriving after onDestroyView; errors only show
        // a toast.
        viewModel.getUserInfo.subscribe(userInfo -> {
            if (fragmentTitle == null) return;
            userInfoHeader.updateView(userInfo);
            fragmentTitle.setText(userInfo.nickname);
        }, e-> ToastUtils.showToast(e.getMessage()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments or a missing "uid" fall back to Account.id().
        String uid = getArguments() == null ? null : getArguments().getString("uid");

        if (uid != null)
            viewModel = new UserInfoViewModel(uid);
        else
            viewModel = new UserInfoViewModel(Account.id());
    }

    @OnClick(R.id.back_iv)
    @Override
    public void onClick(View v) {
        // Closes the hosting activity as a whole, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound fields are null, which makes any pending load callbacks return
        // early.
        unbinder.unbind();
    }

    /**
     * isRefresh is passed to the view model; on success canLoadMore decides whether scrolling can
     * request another page.
     */
    private void loadData(boolean isRefresh) {
        viewModel.loadUserVideos(isRefresh).subscribe(canLoadMore -> {
            if (ultimateRecyclerView == null) return;

            if (canLoadMore) {
                ultimateRecyclerView.reenableLoadmore();
            } else {
                ultimateRecyclerView.disableLoadmore();
            }

            // Only a refresh jumps back to the top, so paging keeps the user's scroll position.
            if (isRefresh)
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);

            ultimateRecyclerView.setRefreshing(false);
            ultimateRecyclerView.getAdapter().notifyDataSetChanged();
        }, e-> {
            if (ultimateRecyclerView == null) return;
            ultimateRecyclerView.setRefreshing(false);
            ultimateRecyclerView.reenableLoadmore();
            ToastUtils.showToast(e.getMessage());
        });
    }
}
