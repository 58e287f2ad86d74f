/*
 * Shows a two-column grid of videos from SquareViewModel with pull-to-refresh and load-more, and
 * runs one video upload at a time with a progress bar, a success panel and sharing of the last
 * uploaded video. onCreateView binds views through ButterKnife, onViewCreated wires up the list
 * and starts the first refresh, and onDestroyView unbinds, which nulls the view fields.
 * Asynchronous callbacks check those fields for null, so results that arrive after the view is
 * gone are dropped. onPublish first asks the API for upload permission, then runs an UploadTask
 * whose callbacks drive the progress and success views. A successful upload stores its UploadInfo,
 * and onShare needs it before it will build share parameters.
 */
package com.misanix.weipaipro.Module.Square;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Model.Entities.ConfigEntity;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.AuthResponse;
import com.misanix.weipaipro.Model.Entities.UploadInfo;
import com.misanix.weipaipro.Model.UploadTask;
import com.misanix.weipaipro.Module.Square.Adapter.VideoListAdapter;
import com.misanix.weipaipro.Module.Square.ViewModel.SquareViewModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Utils.AnimUtils;
import com.misanix.weipaipro.Utils.ToastUtils;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.LoginDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SquareFragment extends Fragment {

    /**
     * Created with the fragment, so the loaded video list outlives view recreation; each
     * onViewCreated builds a new adapter around viewModel.videos.
     */
    private final SquareViewModel viewModel = new SquareViewModel();

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    private VideoListAdapter videoListAdapter;

    private Unbinder unbinder;

    @BindView(R.id.user_avatar_view)
    AvatarView avatarView;
    @BindView(R.id.upload_progress_view)
    View uploadProgressView;
    @BindView(R.id.upload_success_view)
    View uploadSuccessView;
    @BindView(R.id.upload_progress_bar)
    ProgressBar uploadProgressBar;

    /**
     * Set only after an upload finishes without error; onShare does nothing while it is null.
     */
    private UploadInfo lastUploadInfo;

    /**
     * True from the authority request until its response or error arrives, so a second onPublish
     * in that window is refused.
     */
    private boolean uploadAuthorityPending;

    public SquareFragment() {
        // Every login emission hides both upload panels, whatever upload state they were showing.
        Account.sharedInstance.loginSubject.subscribe((login) -> {
            AnimUtils.fadeOut(uploadProgressView);
            AnimUtils.fadeOut(uploadSuccessView);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoListAdapter = new VideoListAdapter(viewModel.videos);
        videoListAdapter.setSpanColumns(2);
        // The adapter and the layout manager are both given 2 columns, so change them together.
        ultimateRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2, videoListAdapter));
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);

        // Pull-to-refresh reloads from the start; reaching the footer appends the next page.
        ultimateRecyclerView.setDefaultOnRefreshListener(() -> loadData(true));
        ultimateRecyclerView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));

        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);

        ultimateRecyclerView.setAdapter(videoListAdapter);

        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Shows the spinner for the initial load started below; loadData clears it when a result
        // or an error arrives.
        ultimateRecyclerView.mSwipeRefreshLayout.setRefreshing(true);

        loadData(true);
    }

    /**
     * Asks the view model for a page, where refresh true means start over, and gets back whether
     * more pages remain; that flag turns the load-more footer on or off.
     */
    private void loadData(boolean refresh) {
        viewModel.loadVideos(refresh)
                .subscribe(hasMore -> {
                    // Unbinding in onDestroyView nulls this field, so a result that lands after
                    // the view is destroyed is ignored.
                    if (ultimateRecyclerView == null) return;
                    if (hasMore) {
                        ultimateRecyclerView.reenableLoadmore();
                    } else {
                        ultimateRecyclerView.disableLoadmore();
                    }

                    if (refresh) {
                        // After a refresh the list jumps back to the first item so the new top is
                        // in view.
                        ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                    ultimateRecyclerView.setRefreshing(false);
                    ultimateRecyclerView.getAdapter().notifyDataSetChanged();
                }, e -> {
                    if (ultimateRecyclerView == null) return;
                    ultimateRecyclerView.setRefreshing(false);
                    // On failure load-more is re-enabled, so the user can retry by scrolling
                    // again.
                    ultimateRecyclerView.reenableLoadmore();
                    ToastUtils.showToast(e.getMessage());
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; later callbacks rely on those nulls.
        unbinder.unbind();
    }

    /**
     * A pending authority request or a visible progress view guards against parallel uploads, so
     * the view must stay visible for the whole upload.
     */
    public void onPublish(final UploadInfo uploadInfo) {
        // Either guard shows a toast and returns without sending any request.
        if (uploadAuthorityPending || uploadProgressView.getVisibility() == View.VISIBLE) {
            ToastUtils.showToast("你已经有一个视频正在上传, 请稍后再试");
        } else {
            // Set before the request, so a quick second tap is caught even before the progress
            // view appears.
            uploadAuthorityPending = true;
            DAL.shareDAL.baseAPIService().requestVideoUploadAuthority()
                    .subscribe(response -> {
                        uploadAuthorityPending = false;
                        // Only a value of 1 starts the upload; any other value shows a failure
                        // toast.
                        if (response.value == 1) {
                            new UploadTask(new UploadTask.UploadTaskListener() {
                                @Override
                                public void onPreExecute() {
                                    // Once this view is visible, onPublish refuses further
                                    // uploads.
                                    uploadProgressView.setVisibility(View.VISIBLE);
                                    uploadProgressBar.setProgress(0);
                                }

                                @Override
                                public void onProgressUpdate(Integer value) {
                                    // Progress can arrive after onDestroyView has nulled the bar.
                                    if (uploadProgressBar == null) return;
                                    uploadProgressBar.setProgress(value);
                                }

                                @Override
                                public void onPostExecute(Throwable e) {
                                    if (uploadProgressBar != null) {
                                        // The bar is forced to 100 on both success and failure
                                        // before the panel fades out.
                                        uploadProgressBar.setProgress(100);
                                        AnimUtils.fadeOut(uploadProgressView);
                                    }
                                    if (e != null)
                                        ToastUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
                                    else {
                                        // Recorded only on success, so the share buttons always
                                        // refer to the video that was just uploaded.
                                        lastUploadInfo = uploadInfo;
                                        if (uploadSuccessView != null) {
                                            AnimUtils.fadeIn(uploadSuccessView);
                                            // The null check on uploadSuccessView also covers
                                            // avatarView, because unbind clears both.
                                            avatarView.configWithUser(UserEntity.current());
                                        }
                                    }
                                }
                            }).execute(uploadInfo);
                        } else {
                            ToastUtils.showToast("上传失败:权限不足");
                        }
                    }, e -> {
                        // The flag is cleared on error as well; otherwise every later onPublish
                        // would be refused.
                        uploadAuthorityPending = false;
                        ToastUtils.showToast(e.getMessage());
                    });
        }
    }

    @OnClick(R.id.upload_close)
    void onUploadClose() {
        AnimUtils.fadeOut(uploadSuccessView);
    }

    @OnClick({R.id.share_qzone, R.id.share_sina, R.id.share_timeline, R.id.share_wechat})
    void onShare(View shareView) {
        // There is nothing to share until an upload has succeeded.
        if (lastUploadInfo == null) return;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(ConfigEntity.current().shareQQ);
        // Joins the current user's nickname and the video description with a colon; for example,
        // nickname nick and description desc give "nick:desc".
        sp.setText(String.format("%s:%s", UserEntity.current().nickname, lastUploadInfo.videoDesc));
        sp.setImageUrl(UserEntity.current().avatarUrl);
        sp.setShareType(4);
        Platform platform = null;
        String type = "";
        // The clicked button picks both the share platform and the type tag for the share URL's
        // query. An id outside these four leaves platform null, so nothing is shared.
        switch (shareView.getId()) {
            case R.id.share_wechat:// Share WeChat
                type = "third_share_weixin_session";
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.share_timeline:// Share WechatMoment
                type = "third_share_weixin_timeline";
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case R.id.share_sina:// Share Sina
                type = "third_share_sina";
                sp.setImagePath("");
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case R.id.share_qzone:
                type = "third_publish_qqzone";
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
        }

        // The title link and the target link are the same URL, built from the video UUID and the
        // type tag.
        sp.setTitleUrl(String.format("http://share.video.example/video/uuid/%s?type=%s", lastUploadInfo.videoUUID, type));
        sp.setUrl(String.format("http://share.video.example/video/uuid/%s?type=%s", lastUploadInfo.videoUUID, type));
        if (platform != null) {
            ToastUtils.showToast("分享中", Toast.LENGTH_LONG);
            // Only completion shows a toast; errors and cancellation are not reported to the user.
            platform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            platform.share(sp);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the framework's private child fragment manager via reflection
        try {
            // The lookup goes through android.app.Fragment rather than this subclass, because
            // getDeclaredField only sees fields declared on the class it is called on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field ends in an unchecked exception instead of being
            // ignored.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @OnClick(R.id.square_search)
    void onSearch() {
        // Search is only for logged-in users; anyone else gets the login dialog instead.
        if (Account.isLogin()) {
            FragmentActivity.startActivity(getActivity(), SearchFragment.class);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            new LoginDialog(getActivity()).show();
        }
    }
}
