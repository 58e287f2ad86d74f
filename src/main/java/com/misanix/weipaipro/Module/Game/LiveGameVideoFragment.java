/*
 * Plays one live stream, identified by the id argument, in a TXLivePlayer, with a two-page
 * overlay, a cover image, an end-of-live summary and a fullscreen toggle. onCreate builds a
 * LiveMediaQueryPresenter from the id. onLazyInitView then builds the pager and the player and
 * subscribes to the presenter's media and detail observables; the first detail starts playback
 * through showRoomInfo. showFinishState is reached from the group view's finish listener or from a
 * detail error whose cause message is 13001. It stops playback, shows the stats and deletes stored
 * Channel rows for this media. The fullScreen flag is read by back handling, the error dialog and
 * the finish listener so that portrait can be restored.
 */
package com.misanix.weipaipro.Module.Game;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Module.Game.View.LiveGameVideoView;
import com.misanix.weipaipro.Module.Live.View.LiveFinishView;
import com.misanix.weipaipro.Module.Live.presenter.LiveMediaQueryPresenter;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.EffectResourceManager;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.ArrayList;
import java.util.List;

public class LiveGameVideoFragment extends BaseSimpleFragment implements LiveGameVideoView.ExitFullscreenListener {


    /**
     * The view fields below are filled by LiveGameVideoFragment_ViewBinding and set back to null
     * by its unbind, which is why several methods null-check them.
     */
    @BindView(R.id.play_view)
    TXCloudVideoView playView;
    @BindView(R.id.video_view_pager)
    ViewPager viewPager;
    @BindView(R.id.video_cover_container)
    FrameLayout coverContainer;
    @BindView(R.id.video_cover)
    ImageView coverImageView;
    @BindView(R.id.video_cover_bg)
    ImageView coverBgView;
    @BindView(R.id.finish_view)
    LiveFinishView finishView;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.fullscreen)
    ImageView fullScreenView;

    /**
     * Created in onLazyInitView; until then startPlayback and stopPlayback do nothing because they
     * check it for null.
     */
    private TXLivePlayer player;
    /**
     * True from enterFullScreen until onExit. Back handling, the error dialog and the finish
     * listener read it to decide whether orientation and the window flag must be reset.
     */
    private boolean fullScreen = false;

    /**
     * The second pager page, holding groupView; it is created in onLazyInitView and used from then
     * on by the lifecycle and fullscreen methods.
     */
    private LiveGameVideoView videoView;

    /**
     * Built in onCreate from the id argument; it supplies mediaId, detail and the media and detail
     * observables.
     */
    private LiveMediaQueryPresenter presenter;

    /**
     * onCreate reads the id stored here to build the presenter, so the fragment needs these
     * arguments.
     */
    public static LiveGameVideoFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        LiveGameVideoFragment frag = new LiveGameVideoFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Loads the cover only while the cover container is still shown. Once event 2004 has faded it
     * out, or the finish state has hidden it, media passed here is ignored.
     */
    void updateCover(Media media) {
        if(coverContainer != null && coverContainer.getVisibility() == View.VISIBLE) {
            Glide.with(_mActivity).load(media.realmGet$cover())
                    .into(coverImageView);
        }
    }


    private void showFinishState(LiveApi.StatsInfo stats) {
        // Clearing the subscriptions first stops further media and detail callbacks from changing
        // the page. Playback is then stopped and the video view destroyed before the finish view
        // appears.
        getSubscriptions().clear();
        stopPlayback();
        if(playView != null) {
            playView.onDestroy();
        }
        coverContainer.setVisibility(View.GONE);
        finishView.setVisibility(View.VISIBLE);
        // Stats passed in, as from the group view's listener, are bound at once. With null, as
        // from handleError, the stats are fetched by media id and bound through showFinishInfo; a
        // failed fetch only shows a toast.
        if(stats != null) {
            finishView.bindSummary(stats);
        } else {
            LiveApi.fetchLiveStats(presenter.mediaId)
                    .subscribe(this::showFinishInfo, throwable -> ToastUtils.showToast(throwable.getMessage()));
        }
        // Deletes, in a single transaction, every stored Channel whose media.id equals this page's
        // media id.
        getRealm().beginTransaction();
        getRealm().where(Channel.class)
                .equalTo("media.id", presenter.mediaId)
                .findAll()
                .deleteAllFromRealm();
        getRealm().commitTransaction();
    }
    void showFinishInfo(LiveApi.StatsInfo result) {
        finishView.bindSummary(result);
    }

    /**
     * 错误码为 13001 时停止播放并显示结束页，否则弹出错误提示
     */
    void handleError(Throwable throwable) {
        // The error code is read from the cause's message, so a throwable without a cause always
        // goes to the dialog.
        if(throwable.getCause() != null
                && "13001".equals(throwable.getCause().getMessage())) {
            showFinishState(null);
        } else {
            showErrorDialog(throwable);
        }
    }


    void showRoomInfo(LiveApi.LiveDetail detail) {
        // Runs once, for the first detail emitted; if the fragment is detached it returns without
        // starting playback.
        if(getActivity() == null) {
            return;
        }

        // With displayType 0 the video fills its parent (height -1 is MATCH_PARENT and the top
        // margin is 0). Any other value keeps the layout's own size.
        if(detail.displayType == 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playView.getLayoutParams();
            params.topMargin = 0;
            params.height = -1;
            playView.setLayoutParams(params);
        }

        // Starts playback only if presenter.detail is set; otherwise startPlayback returns false
        // and nothing plays.
        startPlayback();

        Glide
                .with(getContext())
                .load(detail.media.realmGet$cover())
                .into(coverBgView);
        videoView.groupView.bindLive(detail);
        // When the group view reports that the live has ended, the finish state is shown with its
        // stats. If the page is in fullscreen, onExit then returns to portrait and the small
        // player layout.
        videoView.groupView.setListener((info)->{
            showFinishState(info);
            if (fullScreen) {
                onExit();
            }
        });
    }

    void showFinishUser(Media media) {
        if(finishView != null) {
            finishView.bindAnchor(media.realmGet$user());
        }
    }

    /**
     * This is subscribed without take(1), so each media emission rebinds the chatroom id.
     */
    void bindChatroom(Media media) {
        // optString returns a default value instead of throwing when the key is absent.
        String chatroomId = media.getExtra().optString("chatroomId");
        videoView.groupView.setChatroomId(chatroomId);
    }

    final void showErrorDialog(Throwable throwable) {
        // Returns early when the fragment is detached. A cause message of 8013 opens a two-button
        // dialog that keeps the page open. Any other error opens a single-button dialog that
        // leaves fullscreen if needed and then pops the page.
        if(getActivity() == null) {
            return;
        }
        if(throwable.getCause() != null && "8013".equals(throwable.getCause().getMessage())) {
            new AlertDialog.Builder(_mActivity)
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(throwable.getMessage())
                    .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Posts a new MineAccountFragment on the default EventBus; this page
                            // itself stays open.
                            org.greenrobot.eventbus.EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        }else {
            new AlertDialog.Builder(_mActivity)
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setMessage(throwable.getMessage())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Restores portrait and clears the fullscreen window flag before
                            // popping. The fullScreen field itself is not reset here.
                            if(fullScreen){
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            }
                            pop();
                        }
                    })
                    .show();
        }
    }

    private boolean startPlayback() {
        // Returns true only when both the player and presenter.detail exist and startPlay returns
        // 0. A fresh listener is installed on each call, replacing the one that stopPlayback
        // cleared.
        if(player != null && presenter.detail != null) {
            player.setPlayerView(playView);
            player.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    switch(event) {
                        case 2004:
                            // On event 2004 the cover fades out over 300 ms and is then set to
                            // GONE. The local copy lets the end callback act on the same view even
                            // if the field later becomes null.
                            View container = coverContainer;
                            if(container != null && container.getVisibility() == View.VISIBLE) {
                                YoYo.with(Techniques.FadeOut)
                                        .duration(300)
                                        .onEnd(animator -> container.setVisibility(View.GONE))
                                        .playOn(container);
                            }
                            break;
                    }
                    // Any negative event code is treated as a playback failure. Its
                    // EVT_DESCRIPTION, or the default text when that is missing, becomes the
                    // dialog message.
                    if(event < 0) {
                        showErrorDialog(new Throwable(
                                bundle.getString("EVT_DESCRIPTION", "播放失败")
                        ));
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                }
            });
            player.enableHardwareDecode(true);
            // Rotation and render mode are set again on every start, matching the values set in
            // onLazyInitView.
            player.setRenderRotation(90);
            player.setRenderMode(1);
            // The return code of startPlay is compared with 0 to produce this method's result.
            int code = player.startPlay(presenter.detail.pullUrl, 0);
            return code == 0;
        }
        return false;
    }

    private void stopPlayback() {
        if(player != null) {
            // The listener is removed before stopping, so later player events no longer reach this
            // fragment or open error dialogs.
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_game_video;
    }


    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Runs when the view is first initialised. It creates videoView and player, which most
        // later methods depend on.
        super.onLazyInitView(savedInstanceState);

        playView.disableLog(true);



        // Page 0 is an empty View and page 1 is the overlay; the pager is opened on page 1.
        List<View> pages = new ArrayList<>();
        pages.add(new View(_mActivity));
        videoView= new LiveGameVideoView(_mActivity);
        videoView.setListener(this);
        pages.add(videoView);
        // The pages are fixed views looked up by position. instantiateItem adds and returns the
        // same view object, so isViewFromObject can compare by identity.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        });
        viewPager.setCurrentItem(1);

        player = new TXLivePlayer(_mActivity);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // The player's cache time is left to adjust automatically between 1 and 5.
        config.setMinAutoAdjustCacheTime(1.f);
        config.setMaxAutoAdjustCacheTime(5.f);
        config.setAutoAdjustCacheTime(true);

        player.setConfig(config);
        player.setRenderRotation(90);
        player.setRenderMode(1);


        // Loads the cover only from the first media; errors are ignored.
        getSubscriptions().add(
                presenter.mediaObservable
                        .take(1)
                        .subscribe(this::updateCover, throwable -> {
                        })
        );

        // Waits for the first media that carries a user, then binds that anchor on the finish
        // view; errors are ignored.
        getSubscriptions().add(
                presenter.mediaObservable
                        .filter((media)->media.realmGet$user() != null)
                        .take(1)
                        .subscribe(this::showFinishUser,
                                throwable -> {
                                })
        );

        getSubscriptions().add(
                presenter.mediaObservable
                        .subscribe(this::bindChatroom)
        );

        // Only the first detail is used. An error goes to handleError, which either shows the
        // finish state (cause 13001) or shows the error dialog.
        getSubscriptions().add(
                presenter.detailObservable
                        .take(1)
                        .subscribe(this::showRoomInfo,
                                this::handleError)
        );

        Effect.loadEffects(EffectResourceManager.getInstance().getEffectDir(getContext()));
        LiveApi.preloadLevelBadges(getContext());

    }

    @Override
    public boolean onBackPressedSupport() {
        // In fullscreen, back only leaves fullscreen and restores the group layout; otherwise it
        // pops. The event is always consumed.
        if(fullScreen) {
            onExit();
            videoView.groupView.restoreLayout();
        } else {
            pop();
        }
        return true;
    }

    @OnClick({R.id.btn_close, R.id.live_finish_back})
    void onBack() {
        // Unlike onBackPressedSupport, the group layout is not restored here because the page is
        // closing anyway.
        if(fullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        pop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and above, playback stops completely here and onResume restarts it. Below
        // that, only the video view and the comments are paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stopPlayback();
        }
        if(playView != null) {
            videoView.groupView.pauseComments();
            playView.onPause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the arguments set by newInstance.
        presenter = new LiveMediaQueryPresenter(args.getString("id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is not restarted while the finish view is showing, so an ended live stays
        // stopped after a resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (finishView == null || finishView.getVisibility() != View.VISIBLE)) {
            startPlayback();
        }
        if(playView != null) {
            videoView.groupView.resumeComments();
            playView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports leaving through LiveApi.leaveLive; both the result and any error are ignored.
        LiveApi.leaveLive(presenter.mediaId)
                .subscribe(result -> {

                }, throwable -> {

                });
        stopPlayback();
        if(playView != null) {
            playView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // The group view is released before the base class tears down the view; the remaining
        // subscriptions are cleared afterwards.
        videoView.groupView.release();
        super.onDestroyView();
        getSubscriptions().clear();
    }

    @OnClick(R.id.fullscreen)
    void onFullScreen() {
        // videoView is created in onLazyInitView, so a click before that does nothing.
        if(videoView != null){
            // Hides the fullscreen button while in fullscreen; onExit makes it visible again.
            fullScreenView.setVisibility(View.INVISIBLE);
            enterFullScreen();
            videoView.groupView.applyCompactLayout();
        }
    }

    @Override
    public void onExit() {
        fullScreenView.setVisibility(View.VISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btnClose.setVisibility(View.VISIBLE);
        videoView.exitFullscreen.setVisibility(View.GONE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playView.getLayoutParams();
        params.topMargin = ScreenUtils.dp2px(getContext(),100.0F);
        params.height = ScreenUtils.dp2px(getContext(),211.0F);
        playView.setLayoutParams(params);
        fullScreen=false;
    }
    /**
     * Switches to landscape, sets the fullscreen flag, hides the close button, shows the exit
     * control and stretches the player to full height with no top margin. fullScreen is set last.
     */
    private void enterFullScreen(){
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btnClose.setVisibility(View.INVISIBLE);
        videoView.exitFullscreen.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playView.getLayoutParams();
        params.topMargin = 0;
        params.height = -1;
        playView.setLayoutParams(params);
        fullScreen=true;
    }
}
