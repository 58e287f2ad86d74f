/*
 * Shows the attention feed as a one-column list and lets the user start a video or photo upload.
 * loadChannels subscribes to model.toggleFollow, whose Boolean result says whether more pages
 * exist. The channel list itself arrives separately on model.channels, which onLazyInitView binds
 * to the adapter. Swipe-to-refresh and scroll-to-end listeners call back into refresh and
 * onLoadMore, and the load and error actions call onLoadFinished and onLoadError. The camera
 * button opens an action sheet that starts the Boxing picker, and onActivityResult posts the
 * picked media on the EventBus as a publish or preview fragment.
 */
package com.misanix.weipaipro.Module.Attention;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Module.Attention.Adapter.AttentionVideoAdapter;
import com.misanix.weipaipro.Module.Attention.Feed.AttentionFeedModel;
import com.misanix.weipaipro.Module.Camera.PhotoPublishFragment;
import com.misanix.weipaipro.Module.Camera.PreviewFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttentionFragment extends BaseSimpleFragment implements Serializable {

    @BindView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    private AttentionVideoAdapter adapter;
    /**
     * Created with the fragment, so it exists before onLazyInitView subscribes to its channels
     * stream.
     */
    private AttentionFeedModel model = new AttentionFeedModel();

    /**
     * refresh=true shows the spinner and later scrolls back to the top; false is a load-more that
     * keeps the scroll position. The same flag is captured in AttentionLoadAction and comes back
     * as needScroll.
     */
    private void loadChannels(boolean refresh) {
        if (refresh) ultimateRecyclerView.setRefreshing(true);
        model
                .toggleFollow(refresh)
                .subscribe(AttentionLoadAction.create(this, refresh),
                        AttentionErrorAction.create(this));
    }

    public static AttentionFragment newInstance() {
        Bundle args = new Bundle();
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both scroll arguments are ignored: reaching the end always requests the next page through a
     * non-refresh load.
     */
    void onLoadMore(int itemsBeforeMore, int maxLastVisiblePassition){
        loadChannels(false);
    }

    /**
     * Builds the list once, on first display: adapter, one-column grid, spacing, listeners and the
     * footer view, then starts the first refresh and binds the channel stream to the adapter.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        adapter = new AttentionVideoAdapter();

        adapter.setSpanColumns(1);

        BasicGridLayoutManager gridLayoutManager = new BasicGridLayoutManager(getActivity(), 1, adapter);
        ultimateRecyclerView.setLayoutManager(gridLayoutManager);
        ultimateRecyclerView.setHasFixedSize(false);
        ultimateRecyclerView.setSaveEnabled(true);
        // 5dp spacing below every item, and above the first one
        ultimateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // A view with no adapter position reports -1, so it gets only the bottom offset.
                int position = parent.getChildAdapterPosition(view);
                int offset = ScreenUtils.dp2px(parent.getContext(), 5.0F);
                if(position == 0) outRect.top = offset;
                outRect.bottom = offset;
            }
        });
        // Wraps this fragment in small listener objects that call refresh and onLoadMore.
        ultimateRecyclerView.setDefaultOnRefreshListener(AttentionRefreshListener.create(this));
        ultimateRecyclerView.setOnLoadMoreListener(AttentionLoadMoreListener.create(this));
        ultimateRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        // Load-more stays off until a finished load reports that another page exists.
        ultimateRecyclerView.disableLoadmore();

        loadChannels(true);

        // Adding this subscription to getSubscriptions ties the adapter updates to the fragment's
        // subscription set.
        getSubscriptions().add(model.channels.subscribe(AttentionListAction.create(adapter)));

    }

    /**
     * The null check covers callbacks that arrive after unbind has cleared the view field.
     */
    void onLoadError(Throwable throwable){
        if(ultimateRecyclerView != null){
            ultimateRecyclerView.setRefreshing(false);
            ultimateRecyclerView.reenableLoadmore();
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * hasNext is unboxed here, so the load observable must emit a non-null Boolean.
     */
    void onLoadFinished(boolean needScroll, Boolean hasNext){
        if(ultimateRecyclerView != null){
            // Turns the footer on or off for the next page: true re-enables load-more, false
            // removes it until a later refresh reports more.
            if(hasNext){
                ultimateRecyclerView.reenableLoadmore();
            }else{
                ultimateRecyclerView.disableLoadmore();
            }
            // Only refreshes scroll to the top; load-more results keep the current position.
            if(needScroll){
                ultimateRecyclerView.getLayoutManager().scrollToPosition(0);
            }
            ultimateRecyclerView.setRefreshing(false);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    /**
     * Runs loadChannels(true) again each time the view is ready, in addition to the load from
     * onLazyInitView.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();

        loadChannels(true);

    }

    void refresh() {
        loadChannels(true);
    }

    /**
     * Only a RESULT_OK with data is handled; a cancelled picker or an empty or null media list
     * returns without doing anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<BaseMedia> medias = Boxing.getResult(data);
            if (medias == null || medias.size() <= 0) {
                return;
            }
            switch (requestCode) {
                // images picked or taken from the camera
                case 2048:
                    // Every picked image path is collected, in picker order, and passed to the
                    // publish fragment as one list.
                    ArrayList<String> items = new ArrayList<>();
                    for (BaseMedia media : medias) {
                        items.add(media.getPath());
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(PhotoPublishFragment.newInstance(items));
                    break;
                // picked video, accepted only below 100 MB
                case 1025:
                    // Only the first media item is used for video uploads.
                    BaseMedia baseMedia = medias.get(0);
                    // 100 * 1024 * 1024 = 104,857,600 bytes; a file of exactly that size is
                    // rejected with a toast.
                    if (baseMedia.getSize() < 100 * 1024 * 1024) {
                        String path = baseMedia.getPath();
                        org.greenrobot.eventbus.EventBus.getDefault().post(PreviewFragment.newInstance(path, true));
                    }else {
                        ToastUtils.showToast("您选择的视频文件太大了");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sheet positions map to the titles in order: 0 picks a video (request 1025), 1 picks an image
     * from the gallery and 2 does the same with the camera enabled (both request 2048).
     */
    @OnClick(R.id.function_camera)
    void onCamera() {
        ActionSheet.createBuilder(_mActivity, getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("上传视频", "上传照片", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet sheetDialog, int position) {
                        if (position == 0) {
                            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                                    .withIntent(_mActivity, BoxingActivity.class)
                                    .start(AttentionFragment.this, 1025);
                        } else if (position == 1 || position == 2) {
                            // An empty cache dir means storage is unavailable, so no picker is
                            // started and a toast is shown instead.
                            String cameraPath = BoxingFileHelper.getCacheDir(_mActivity);
                            if (TextUtils.isEmpty(cameraPath)) {
                                Toast.makeText(_mActivity, R.string.storage_deny, Toast.LENGTH_SHORT).show();
                            } else {
                                // The crop output goes to a file URI in the cache dir, named after
                                // the current time in milliseconds with a .jpg suffix.
                                Uri destUri = new Uri.Builder()
                                        .scheme("file")
                                        .appendPath(cameraPath)
                                        .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                                        .build();
                                // A 1:1 ratio makes every cropped picture square.
                                BoxingCropOption config = new BoxingCropOption(destUri)
                                        .aspectRatio(1.0F, 1.0F);
                                BoxingConfig mediaConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                                        .withCropOption(config);
                                mediaConfig.withMaxCount(4);
                                // Gallery and camera share this config; only position 2 adds the
                                // camera option.
                                if (position == 2) {
                                    mediaConfig.needCamera();
                                }
                                Boxing.of(mediaConfig).withIntent(_mActivity, BoxingActivity.class)
                                        .start(AttentionFragment.this, 2048);
                            }
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet sheetDialog, boolean isHide) {

                    }
                }).show();
    }

}
