/*
 * Shows a live room to a viewer and lets the viewer join a co-host (mic) session with their own
 * camera. onCreate builds the LiveMediaQueryPresenter from the "id" argument. onLazyInitView
 * builds a two-page pager and the player, then subscribes to the presenter's media and detail
 * streams; the first detail starts playback through onLiveInfo. Mic events from the group view
 * call startPush, which starts the camera pusher and moves the player to the co-host stream, and
 * stopPusher, which undoes this and resumes the room stream. The pushing and playViewPrimary
 * flags, shared by these methods, record which surface shows the camera and which shows the remote
 * stream.
 */
package com.misanix.weipaipro.Module.Live;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.PaintGift;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.LiveApi.LiveDetail;
import com.misanix.weipaipro.Model.api.LiveApi.StatsInfo;
import com.misanix.weipaipro.Module.Live.presenter.LiveMediaQueryPresenter;
import com.misanix.weipaipro.Module.Live.View.LiveFinishView;
import com.misanix.weipaipro.Module.Live.View.LiveGroupView;
import com.misanix.weipaipro.Module.Live.View.LivePaintingGiftPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveVideoView;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.EffectResourceManager;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements MicListener so that the group view's mic start and cancel events reach startPush and
 * stopPusher.
 */
public class LiveVideoFragment extends BaseSimpleFragment implements LiveGroupView.MicListener {
    @BindView(R.id.play_view)
    TXCloudVideoView playView;

    @BindView(R.id.finish_view)
    LiveFinishView finishView;

    @BindView(R.id.video_cover)
    ImageView coverImageView;

    @BindView(R.id.video_cover_container)
    View coverContainer;

    @BindView(R.id.play_video_view)
    TXCloudVideoView pushVideoView;

    @BindView(R.id.live_painting_gift)
    LivePaintingGiftPopupView paintingGiftPopupView;

    @BindView(R.id.video_view_pager)
    ViewPager viewPager;

    @BindView(R.id.close_mic_container)
    LinearLayout closeMicContainer;

    @BindView(R.id.mic_user_avatar)
    AvatarView micUserAvatar;

    @BindView(R.id.mic_user_name)
    TextView micUserName;

    @BindView(R.id.mic_container)
    RelativeLayout micContainer;

    @BindView(R.id.mic_loading_container)
    LinearLayout micLoadingContainer;

    /**
     * The session id from the latest mic start, sent to closeMic; it stays empty until a mic
     * session starts.
     */
    private String micSessionId = "";

    private LiveVideoView liveVideoView;
    private LiveMediaQueryPresenter liveSession;
    private TXLivePlayer player;
    private TXLivePusher pusher;
    /**
     * The co-host stream URL from the latest startPush; startPlayer and onChangeScreen replay it
     * while pushing.
     */
    private String playUrl = "";
    /**
     * True when the camera preview is on playView and the remote stream is on pushVideoView. It
     * starts true while nothing is pushing, but startPlayer reads it only when pushing is set.
     */
    private boolean playViewPrimary = true;
    /**
     * Set by startPush and cleared by stopPusher or onDestroy; it decides which URL startPlayer
     * plays and whether stopPusher does anything.
     */
    private boolean pushing = false;

    /**
     * The id is stored under "id", the key onCreate reads back.
     */
    public static LiveVideoFragment newInstance(String id) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order matters: stopPusher restarts the player on the room's pull URL when a mic session
     * is active, so stopPlayer must come after it or playback would keep running behind the finish
     * screen.
     */
    private void showFinish(StatsInfo info) {
        hideSoftInput();
        stopPusher();
        stopPlayer();
        if(null != paintingGiftPopupView) {
            paintingGiftPopupView.hide();
        }
        if(null != playView)
        playView.onDestroy();
        coverContainer.setVisibility(View.GONE);
        finishView.setVisibility(View.VISIBLE);
        // With no stats passed in, as from onLoadError, they are fetched by media id; a failed
        // fetch only shows a toast.
        if(info != null) {
            showFinishInfo(info);
        } else {
            LiveApi.fetchLiveStats(liveSession.mediaId)
                    .subscribe(stats -> showFinishInfo(stats), throwable -> ToastUtils.showToast(throwable.getMessage()));
        }
        // Deletes every cached Channel whose media id matches this room. The delete must happen
        // between begin and commit.
        getRealm().beginTransaction();
        getRealm().where(Channel.class).equalTo("media.id", liveSession.mediaId).findAll().deleteAllFromRealm();
        getRealm().commitTransaction();
    }

    private void startPush(String playUrl, String pushUrl, String sessionId, User user) {
        // Shows the mic window with the co-host's avatar and name, plus a loading indicator that
        // the player's event 2004 hides.
        if(null != micContainer && micLoadingContainer != null) {
            micContainer.setVisibility(View.VISIBLE);
            micLoadingContainer.setVisibility(View.VISIBLE);
            micUserAvatar.setUser(user);
            micUserName.setText(user.realmGet$name());
        }
        micSessionId = sessionId;
        this.playUrl = playUrl;
        TXLivePushConfig config = new TXLivePushConfig();
        // 支持48KHz采样
        config.setAudioSampleRate(48000);
        // 设置SDK支持AEC
        config.enableAEC(true);
        config.setHardwareAcceleration(true);
        config.setVideoResolution(6);
        config.setAudioChannels(1);
        // A new pusher is created on each call; any earlier one is not reused.
        pusher = new TXLivePusher(getContext());
        pusher.setConfig(config);
        pusher.setVideoQuality(5);
        // Camera preview goes to playView and the remote stream to pushVideoView, which matches
        // playViewPrimary = true below.
        playView.onResume();
        pusher.startCameraPreview(playView);
        pusher.startPusher(pushUrl);
        pushVideoView.onResume();
        // Starting play on the co-host URL replaces whatever the player was playing, which until
        // now was the room stream.
        player.setPlayerView(pushVideoView);
        player.startPlay(playUrl, 5);
        pushing = true;
        playViewPrimary = true;
        Log.e("Url","开始拉流" + playUrl);
    }

    private boolean startPlayer() {
        // Returns false until the player exists (from onLazyInitView) and liveSession.detail has
        // loaded.
        if(player == null) return false;
        if (liveSession.detail == null) return false;

        // Example: while pushing with playViewPrimary true, the camera is on playView, so the
        // remote stream must go to pushVideoView.
        if(pushing && playViewPrimary) {
            player.setPlayerView(pushVideoView);
        } else {
            player.setPlayerView(playView);
        }

        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int id, Bundle bundle) {
                switch (id) {
                    // On event 2004, fades the cover out over 300 ms and then sets it GONE, and
                    // hides the mic loading indicator. The visibility checks keep repeated events
                    // from restarting the fade.
                    case 2004: {
                        View cover = coverContainer;
                        if (cover != null && cover.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut)
                                    .duration(300)
                                    .onEnd(animator -> cover.setVisibility(View.GONE))
                                    .playOn(cover);
                        }
                        if (micLoadingContainer != null && micLoadingContainer.getVisibility() == View.VISIBLE) {
                            micLoadingContainer.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                }
                // Any negative event id is treated as a failure. It opens the error dialog with
                // the event description, or the fallback text, and that dialog pops the fragment
                // on confirm.
                if (id < 0) {
                    showErrorDialog(new Throwable(bundle.getString("EVT_DESCRIPTION", "播放失败")));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        player.enableHardwareDecode(true);
        int result = -1;
        // While pushing, the co-host URL is replayed and success is assumed; otherwise the SDK's
        // return value from playing the room's pull URL decides, and 0 means success.
        if(pushing) {
            // The co-host stream's start result is not checked
            player.startPlay(playUrl, 5);
            result = 0;
        } else {
            result = player.startPlay(liveSession.detail.pullUrl, 0);
        }
        return result == 0;
    }
    /**
     * Does nothing once the fragment is detached. A cause message of "8013" gives a two-button
     * dialog whose positive button posts a new MineAccountFragment on the default EventBus; any
     * other error gives one button that dismisses the dialog and pops the fragment. Neither dialog
     * can be cancelled, so only its buttons close it.
     */
    final void showErrorDialog(Throwable e) {
        if (getActivity() == null) return;
        if (e.getCause() != null && "8013".equals(e.getCause().getMessage())) {
            new AlertDialog.Builder(_mActivity)
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(e.getMessage())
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
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
            return;
        }
        new AlertDialog.Builder(_mActivity)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setMessage(e.getMessage())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pop();
                    }
                })
                .show();
    }

    private void stopPlayer() {
        if (player != null) {
            // The listener is cleared first, so no events reach the handler while the player
            // stops.
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    private void stopPusher() {
        // Does nothing unless a mic session is active. It stops the camera and pusher, destroys
        // pushVideoView, hides the mic window and the confirm panel, and sends the player back to
        // playView on the room's pull URL, which requires liveSession.detail to be loaded.
        if(pushing) {
            if(null != pusher) {
                pusher.stopCameraPreview(true);  // 停止摄像头预览
                pusher.stopScreenCapture();
                pusher.setPushListener(null);
                pusher.stopPusher();
            }
            if(null != pushVideoView)
            pushVideoView.onDestroy();
            if(null != micContainer)
            micContainer.setVisibility(View.INVISIBLE);
            if(null != closeMicContainer)
            closeMicContainer.setVisibility(View.INVISIBLE);
            if(player != null) {
                player.setPlayerView(playView);
                player.startPlay(liveSession.detail.pullUrl, 0);
            }

            pushing = false;
            playViewPrimary = false;
        }
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_video;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The mic UI starts hidden; startPush and onCloseMic reveal it.
        micContainer.setVisibility(View.INVISIBLE);
        closeMicContainer.setVisibility(View.INVISIBLE);
        micLoadingContainer.setVisibility(View.INVISIBLE);
        playView.disableLog(true);

        // Page 0 is empty so the overlay can be swiped aside
        List<View> views = new ArrayList<>();
        views.add(new View(_mActivity));
        // Page 1 holds the room overlay, and this fragment listens to its group view for mic
        // events.
        liveVideoView = new LiveVideoView(_mActivity);
        liveVideoView.groupView.setMicListener(this);
        views.add(liveVideoView);
        // The link-mic window lies in the room's page under its group view, whose header, buttons and
        // popups (gift panel, cards) lie over it and take their own touches.
        ((ViewGroup) micContainer.getParent()).removeView(micContainer);
        // Index 0 places the mic window beneath the overlay's other children.
        liveVideoView.addView(micContainer, 0);

        // A fixed two-view adapter: each view is its own key, and isViewFromObject compares the
        // view with that key by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position), 0);
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Opens on the room page instead of the empty page.
        viewPager.setCurrentItem(1);

        // The player is created here, so any startPlayer call before lazy init returns false.
        player = new TXLivePlayer(_mActivity);
        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        // The playback cache time adjusts itself between 1.0 and 5.0.
        playConfig.setMinAutoAdjustCacheTime(1.0f);
        playConfig.setMaxAutoAdjustCacheTime(5.0f);
        playConfig.setAutoAdjustCacheTime(true);
        player.setConfig(playConfig);

        player.setRenderRotation(0);
        player.setRenderMode(0);

        // The first media sets the chatroom id, every media update reloads the cover, the first
        // media with a user binds the finish view's anchor, and the first detail starts playback
        // or reports a load error. Errors on the media streams are ignored.
        getSubscriptions().add(
                liveSession.mediaObservable
                        .take(1)
                        .subscribe(media -> onChatroomInfo(media), throwable -> {}));
        getSubscriptions().add(
                liveSession.mediaObservable
                        .subscribe(media -> showCover(media), throwable -> {}));
        getSubscriptions().add(
                liveSession.mediaObservable
                        .filter(media -> media.realmGet$user() != null)
                        .take(1)
                        .subscribe(media -> showFinishUser(media), throwable -> {}));
        getSubscriptions().add(
                liveSession.detailObservable
                        .take(1)
                        .subscribe(detail -> onLiveInfo(detail), throwable -> onLoadError(throwable)));
        // Loads effects from the effect directory and preloads level badges.
        Effect.loadEffects(EffectResourceManager.getInstance().getEffectDir(getContext()));
        LiveApi.preloadLevelBadges(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // onLazyInitView reads liveSession, so it is created here. A missing id becomes an empty
        // string.
        liveSession = new LiveMediaQueryPresenter(bundle.getString("id", ""));
    }

    /**
     * The back button and the finish screen's back button both pop this fragment.
     */
    @OnClick(value = {R.id.back, R.id.live_finish_back})
    void onBack() {
        pop();
    }

    @OnClick(R.id.btn_change_screen)
    void onChangeScreen() {
        // Needs both the player and a pusher, so it does nothing before the first mic start.
        // Example: with playViewPrimary true, the remote stream moves to playView, the camera
        // preview moves to pushVideoView, and the flag becomes false; the next tap swaps them
        // back.
        if(null != player && null != pusher) {
            if (playViewPrimary) {
                player.setPlayerView(playView);
                player.startPlay(playUrl, 5);
                pusher.startCameraPreview(pushVideoView);
                playViewPrimary = false;

            } else {
                player.setPlayerView(pushVideoView);
                player.startPlay(playUrl, 5);
                pusher.startCameraPreview(playView);
                playViewPrimary = true;
            }
        }
    }

    @OnClick(R.id.close_mic)
    void onCloseMic() {
        // Shows the confirm panel only if it is not already visible.
        if(null != closeMicContainer) {
            boolean visible = (closeMicContainer.getVisibility() == View.VISIBLE);
            if(!visible) {
                closeMicContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.close_mic_cancel)
    void onCloseMicCancel() {
        // Hides the confirm panel; onCloseMicConfirm also calls this.
        if(null != closeMicContainer) {
            boolean invisible = (closeMicContainer.getVisibility() == View.INVISIBLE);
            if(!invisible) {
                closeMicContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns if the room detail hasn't loaded. The confirm panel hides at once, but the pusher
     * stops only once closeMic succeeds, through onPushStop.
     */
    @OnClick(R.id.close_mic_confirm)
    void onCloseMicConfirm() {
        if (liveSession == null) return;
        if (liveSession.detail == null) return;

        // Sends the session from the last startPush with the room's liveId. A failure only shows a
        // toast, and the pusher keeps running.
        LiveApi.closeMic(micSessionId, liveSession.detail.liveId, 1)
                .subscribe(result -> onPushStop(result), throwable -> ToastUtils.showToast(throwable.getMessage()));
        onCloseMicCancel();
    }

    @Override
    public void onDestroy() {
        // The room's media id is sent to leaveLive.
        super.onDestroy();
        // The leave result and error are both ignored.
        LiveApi
                .leaveLive(liveSession.mediaId)
                .subscribe(result -> {}, throwable -> {});
        stopPlayer();
        if (playView != null) {
            playView.onDestroy();
        }
        // If a mic session is still active, closeMic is requested and the pusher is stopped here
        // without waiting. Because pushing is then false, a later onPushStop leaves stopPusher
        // with nothing to do.
        if(pushing) {
            onCloseMicConfirm();
            pusher.stopCameraPreview(true);
            pusher.stopPusher();
            pushing = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The group view is released before the superclass tears down the view.
        liveVideoView.groupView.release();
        super.onDestroyView();
        hideSoftInput();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops fully on pause only on API 23 and above; below that, only the views and
        // the pusher are paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stopPlayer();
        }
        if (playView != null) {
            liveVideoView.groupView.pauseEffects();
            playView.onPause();
        }
        if(pushVideoView != null) {
            pushVideoView.onPause();
        }
        if(pusher != null) {
            pusher.pausePusher();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback on API 23 and above, matching onPause, unless the finish screen is
        // showing; this keeps an ended room from playing again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (finishView == null || finishView.getVisibility() != View.VISIBLE)) {
            startPlayer();
        }
        if (playView != null) {
            liveVideoView.groupView.resumeEffects();
            playView.onResume();
        }
        if(pushVideoView != null) {
            pushVideoView.onResume();
        }
        if(pusher != null) {
            // The pusher resumes even when no mic session is active; the null check only protects
            // the time before the first startPush.
            pusher.resumePusher();
        }

    }

    @Override
    public void onMicStartAsSender(String playUrl, String pushUrl, String sessionId, User user) {
        startPush(playUrl, pushUrl, sessionId, user);
    }

    @Override
    public void onMicStartAsReceiver(String playUrl, String pushUrl, String sessionId, User user) {
        startPush(playUrl, pushUrl, sessionId, user);
    }

    @Override
    public void onMicCanceled(String url, String session) {
        stopPusher();
    }

    void showFinishUser(Media media) {
        // The anchor is bound only once, by the first media that has a user.
        if(finishView != null)
        finishView.bindAnchor(media.realmGet$user());
    }

    void showCover(Media media) {
        // The cover image loads only while its container is visible, so media updates after the
        // first 2004 event skip loading it.
        if (coverContainer != null && coverContainer.getVisibility() == View.VISIBLE) {
            Glide.with(_mActivity)
                    .load(media.realmGet$cover())
                    .into(coverImageView);
        }
    }

    void onChatroomInfo(Media media) {
        JSONObject extra = media.getExtra();
        // optString yields an empty string when the extra has no chatroomId.
        String chatroomId = extra.optString("chatroomId");
        liveVideoView.groupView.setChatroomId(chatroomId);
    }

    void onLiveInfo(LiveDetail info) {
        // Does nothing if the fragment is detached. startPlayer reads liveSession.detail, not this
        // argument.
        if (getActivity() == null) return;
        startPlayer();
        liveVideoView.groupView.bindRoomState(info);
        paintingGiftPopupView.setRoomId(info.liveId);
        // The room ending shows the finish screen with its stats, and the group view's close event
        // shows the painting-gift popup.
        liveVideoView.groupView.setListener(new LiveGroupView.StatsListener() {

            @Override
            public void onLiveStop(StatsInfo info) {
                showFinish(info);
            }

            @Override
            public void onClose() {
                if(paintingGiftPopupView != null) {
                    paintingGiftPopupView.show();
                }
            }
        });
        // A painting gift sent at x, y is passed to the group view at the same coordinates.
        paintingGiftPopupView.setListener(new LivePaintingGiftPopupView.OnGiftDrawListener() {
            @Override
            public void onGiftSent(PaintGift gift, int x, int y) {
                liveVideoView.groupView.onPaintGift(gift, x, y);
            }
        });
    }

    void showFinishInfo(StatsInfo info) {
        finishView.bindSummary(info);
    }

    void onLoadError(Throwable e) {
        // A cause message of "13001" shows the finish screen with stats fetched by showFinish; any
        // other error goes to the dialog.
        if (e.getCause() != null && "13001".equals(e.getCause().getMessage())) {
            showFinish(null);
            return;
        }
        showErrorDialog(e);
    }

    /**
     * The closeMic result is not read; any success stops the pusher.
     */
    void onPushStop(JSONObject object) {
        stopPusher();
    }
}
