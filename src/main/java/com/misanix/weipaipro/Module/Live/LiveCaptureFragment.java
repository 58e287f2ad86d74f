/*
 * Runs the anchor side of a live broadcast: a TXLivePusher built in onCreate shows a camera
 * preview, and startLive shares the room, calls LiveApi.startLive, then starts pushing the room's
 * videoUrl. ViewState moves prepare, capture, finish through setViewState, which toggles the three
 * overlay views and tears down pusher and player at finish. During a link-mic session, the
 * LiveGroupView.MicListener callbacks call startPlayback to play the guest's stream in
 * micContainer and, when the given push url differs from the room's, move the pusher to it;
 * stopPlayback moves it back. The pusher, player, playing flag and liveInfo are shared by these
 * paths, and liveInfo must be set by onLiveStarted before startPlayback or stopPlayback run, since
 * both read liveInfo.videoUrl.
 */
package com.misanix.weipaipro.Module.Live;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.LiveCaptureView;
import com.misanix.weipaipro.Module.Live.View.LiveFinishView;
import com.misanix.weipaipro.Module.Live.View.LiveGroupView;
import com.misanix.weipaipro.Module.Live.View.LivePrepareView;
import com.misanix.weipaipro.Module.Mine.MineCertificationFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.EffectResourceManager;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.ProgressDialog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rx.Observable;

public class LiveCaptureFragment extends BaseSimpleFragment implements LiveGroupView.MicListener {

    /**
     * Screen phases; viewState starts null, so the first setViewState(prepare) from onViewCreated
     * always passes the change check.
     */
    enum ViewState {
        prepare,
        capture,
        finish
    }

    @BindView(R.id.play_view)
    TXCloudVideoView playView;
    @BindView(R.id.prepare_view)
    LivePrepareView prepareView;
    @BindView(R.id.capture_view)
    LiveCaptureView captureView;
    @BindView(R.id.finish_view)
    LiveFinishView finishView;

    @BindView(R.id.mic_container)
    RelativeLayout micContainer;
    @BindView(R.id.close_mic_container)
    LinearLayout closeMicContainer;
    @BindView(R.id.mic_loading_container)
    LinearLayout micLoadingContainer;
    @BindView(R.id.mic_user_avatar)
    AvatarView micUserAvatar;
    @BindView(R.id.mic_user_name)
    TextView micUserName;
    @BindView(R.id.video_view)
    TXCloudVideoView playVideoView;

    /**
     * Plays the guest's stream into playVideoView; a new one is created on each startPlayback, and
     * it stays null until the first.
     */
    private TXLivePlayer player;

    /**
     * Mic session id from the last startPlayback, passed to LiveApi.closeMic; empty until then.
     */
    private String liveId = "";
    /**
     * Room returned by LiveApi.startLive; null until onLiveStarted, and read by startPlayback and
     * stopPlayback without a null check.
     */
    LiveApi.RoomInfo liveInfo;
    /**
     * True from startPlayback until stopPlayback or finish; stopPlayback does nothing while false,
     * and onResume restarts playUrl only while true.
     */
    private boolean playing = false;

    /**
     * Created in onCreate, so it exists before onViewCreated calls setViewState(prepare).
     */
    private TXLivePusher pusher;
    /**
     * Kept so onResume can restart the guest stream after onPause stopped it.
     */
    private String playUrl = "";

    /**
     * Url the pusher should send to during a mic session; compared with liveInfo.videoUrl to
     * decide whether the pusher moves.
     */
    private String pushUrl = "";
    private ViewState viewState = null;

    /**
     * Shows the mic window with the user's avatar and name, builds a fresh player with echo
     * cancellation and a cache time held at 0.2 both ways, and schedules play 2000 ms later. The
     * pusher's video quality changes, and only when pushUrl differs from liveInfo.videoUrl apart
     * from the txSecret and txTime parts does the pusher restart on pushUrl.
     */
    private void startPlayback(String url,String pushUrl,String liveId, User authorInfo) {
        // The avatar and name are set only when both containers are bound.
        if (micContainer != null && micLoadingContainer != null) {
            micContainer.setVisibility(View.VISIBLE);
            micLoadingContainer.setVisibility(View.VISIBLE);
            micUserAvatar.setUser(authorInfo);
            micUserName.setText(authorInfo.realmGet$name());
        }
        this.liveId = liveId;
        this.playUrl = url;
        this.pushUrl=pushUrl;//要推的流

        TXLivePlayConfig config = new TXLivePlayConfig();
        config.enableAEC(true);
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(0.2f);
        config.setMaxAutoAdjustCacheTime(0.2f);

        // Resumes the render view, which stopPlayback or finish may have destroyed.
        playVideoView.onResume();
        player = new TXLivePlayer(getContext());

        player.setConfig(config);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // hide the loading overlay once playback of the guest stream begins
                if (event == 2004 && micLoadingContainer != null && micLoadingContainer.getVisibility() == View.VISIBLE) {
                    micLoadingContainer.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        player.setPlayerView(playVideoView);
        player.enableHardwareDecode(true);
        // startPlay reads the player field when the delay ends, so whichever player the field
        // holds then is the one started.
        playVideoView.postDelayed(() -> startPlay(url), 2000);
        // Set at once, before the delayed play begins, so a stopPlayback during the wait still
        // tears down the player.
        playing = true;

        pusher.setVideoQuality(4);
        Log.e("Url","新的推流地址"+pushUrl);
        //判断两个流是否一样才不用再次推流
       if(! isSameStream(liveInfo.videoUrl,pushUrl)) {
            // The pusher leaves the room url here; stopPlayback runs the same comparison and
            // restarts it on liveInfo.videoUrl.
            pusher.startPusher(pushUrl);
        }
    }

    // compares two stream urls, ignoring their txSecret and txTime parameters
    private boolean isSameStream(String url1,String url2){
        String[] urlLs=url1.split("[?|&]");
        String url1Str="";
        if(urlLs.length>0){
            for (int i=0;i<urlLs.length;i++){
                String part=urlLs[i];
                Log.e("Url",part);
                if(part.startsWith("txSecret")||part.startsWith("txTime")){
                     continue;
                }else{
                    url1Str+=part;
                }
            }
        }

        // Same filtering for the second url.
        String[] urlPs=url2.split("[?|&]");
        String url2Str="";
        if(urlPs.length>0){
            for(int i=0;i<urlPs.length;i++){
                String part=urlPs[i];
                if(part.startsWith("txSecret")||part.startsWith("txTime")){
                    continue;
                }else{
                    url2Str+=part;
                }
            }
        }

        if(url1Str==url2Str||url1Str.equals(url2Str)){
            return true;
        }
        return false;

    }
    /**
     * Arguments are an empty bundle; the fragment reads none.
     */
    public static LiveCaptureFragment newInstance() {
        Bundle args = new Bundle();
        LiveCaptureFragment fragment = new LiveCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Undoes startPlayback only while playing: stops the player, destroys its render view, hides
     * the three mic panels, sets the pusher's quality back and, if the mic push url differed from
     * the room url, restarts the pusher on liveInfo.videoUrl. After finish has cleared playing,
     * calls from onMicCanceled or onLiveClosed do nothing.
     */
    private void stopPlayback() {
        if (playing) {
            if (player != null) {
                player.setPlayListener(null);
                player.stopPlay(true);
            }
            if (playVideoView != null) {
                playVideoView.onDestroy();
            }
            if (micContainer != null) {
                micContainer.setVisibility(View.INVISIBLE);
            }
            if (closeMicContainer != null) {
                closeMicContainer.setVisibility(View.INVISIBLE);
            }
            if (micLoadingContainer != null && micLoadingContainer.getVisibility() == View.VISIBLE) {
                micLoadingContainer.setVisibility(View.INVISIBLE);
            }

            //如果停止推流开始播放，重新开始推流
            pusher.setVideoQuality(2);
            // Same test as in startPlayback, so the pusher is restarted exactly when startPlayback
            // moved it.
            if(!isSameStream(liveInfo.videoUrl,pushUrl)){
                pusher.startPusher(liveInfo.videoUrl);
            }
            Log.e("Url","原始的Url"+liveInfo.videoUrl);
            playing = false;

        }
    }

    /**
     * Acts only on a change, so repeating the current state does nothing. prepare installs the
     * prepare listener and starts the camera preview in playView; capture swaps the prepare view
     * for captureView, starts its countdown with 3 and hands it the room, pusher and this as mic
     * listener; finish releases the group view, shows finishView, and stops pusher, preview,
     * player and both video views.
     */
    public void setViewState(ViewState what) {
        if (viewState != what) {
            viewState = what;
            hideSoftInput();
            switch (what) {
                case prepare: {
                    prepareView.setListener(LiveCaptureFragmentPrepareListener.create(this));
                    pusher.setVideoQuality(2);
                    pusher.startCameraPreview(playView);

                }
                break;
                case capture: {
                    prepareView.setVisibility(View.GONE);
                    captureView.setVisibility(View.VISIBLE);
                    captureView.startCountdown(3);
                    captureView.setLive(liveInfo);
                    captureView.setPusher(pusher);
                    // From here LiveGroupView can call onMicStartAsSender, onMicStartAsReceiver
                    // and onMicCanceled.
                    captureView.groupView.setMicListener(this);
                }
                break;
                case finish: {
                    captureView.groupView.release();
                    captureView.setVisibility(View.GONE);
                    finishView.setVisibility(View.VISIBLE);

                    //停止推流
                    if (pusher != null) {
                        pusher.stopCameraPreview(true);
                        pusher.stopScreenCapture();
                        pusher.setPushListener(null);
                        pusher.stopPusher();
                    }
                    if (playView != null) {
                        playView.onDestroy();
                    }
                    //停止播放第二个流
                    playing = false;
                    if (player != null) {
                        player.setPlayListener(null);
                        player.stopPlay(true);
                    }
                    if (playVideoView != null) {
                        playVideoView.onDestroy();
                    }


                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Success path of startLive: binds the room, with the current account as its user, to the
     * group view, sets the game button from the white-list flag, and makes the group view's stop
     * callback show the summary and move to finish. Pushing the room's videoUrl starts before the
     * switch to capture.
     */
    void onLiveStarted(ProgressDialog dialog, LiveApi.RoomInfo info) {
        dialog.dismiss();
        liveInfo = info;
        liveInfo.user = Account.user();
        captureView.groupView.bindLiveInfo(liveInfo);
        captureView.updateGameButton(liveInfo.inWhiteList);
        captureView.groupView.setListener(new LiveGroupView.StatsListener() {
            @Override
            public void onLiveStop(LiveApi.StatsInfo info) {
                finishView.bindSummary(info);
                setViewState(ViewState.finish);
            }
            @Override
            public void onClose() {

            }
        });

        //开始推流
        pusher.startPusher(liveInfo.videoUrl);

        isSameStream(liveInfo.videoUrl,"aaa");


        setViewState(ViewState.capture);
    }

    /**
     * Dismisses the dialog. The error may carry no cause. A cause message equal to "18001"
     * gets a dialog that posts the certification screen on EventBus; any other error is shown as a
     * toast.
     */
    void onLiveError(ProgressDialog dialog, Throwable error) {
        dialog.dismiss();
        if (error.getCause() != null && "18001".equals(error.getCause().getMessage())) {
            new AlertDialog.Builder(_mActivity)
                    .setTitle("温馨提示")
                    .setMessage(error.getMessage())
                    .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(MineCertificationFragment.newInstance(Account.user().realmGet$certificationState()));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            ToastUtils.showToast(error.getMessage());
        }

    }

    /**
     * Passes 5 as the play type, as onResume does; before the first startPlayback the player is
     * null and nothing happens.
     */
    void startPlay(String url) {
        if (player != null) {
            player.startPlay(url, 5);
        }
    }

    /**
     * Sender and receiver take the same path into startPlayback.
     */
    @Override
    public void onMicStartAsSender(String url,String pushUrl,final String liveId, final User user) {
        startPlayback(url,pushUrl,liveId, user);
    }

    /**
     * Both arguments are ignored; stopPlayback decides from the playing flag.
     */
    @Override
    public void onMicCanceled(String liveId, final String user) {
        stopPlayback();
    }

    @Override
    public void onMicStartAsReceiver(String url,String pushUrl,final String liveId,final User user) {
        startPlayback(url,pushUrl,liveId, user);
    }

    /**
     * Called with the result of a successful closeMic; the JSON is not read.
     */
    void onLiveClosed(JSONObject result) {
        stopPlayback();
    }

    /**
     * Races the share flow against one empty item delayed 5 seconds; take(1) keeps whichever emits
     * first, so a share that never emits still goes on after 5 seconds, while a share that errors
     * first reaches onLiveError. The first item triggers LiveApi.startLive(title, 0, 0), whose
     * room goes to onLiveStarted.
     */
    void startLive(String title, String platform) {
        ProgressDialog dialog = new ProgressDialog(_mActivity);
        dialog.show();
        Observable.merge(ShareHelper.shareLive(platform, Account.user(), title, _mActivity), Observable.just("").delay(5L, TimeUnit.SECONDS))
                .take(1)
                .flatMap(ignored -> LiveApi.startLive(title, 0, 0))
                .subscribe(info -> onLiveStarted(dialog, info), error -> onLiveError(dialog, error));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_capture;
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    /**
     * Both mirror checkboxes land here. In prepare the capture-screen box is set to match, which
     * fires this method again for live_setting_mirror; the id test then skips that call, so the
     * toast and setMirror run once, for the box that belongs to the current state.
     */
    @OnCheckedChanged({R.id.prepare_mirror, R.id.live_setting_mirror})
    void onMirror(CheckBox v) {
        if (viewState == ViewState.prepare) {
            captureView.settingMirror.setChecked(v.isChecked());
        }
        if ((viewState == ViewState.prepare && v.getId() == R.id.prepare_mirror)
                || (viewState == ViewState.capture && v.getId() == R.id.live_setting_mirror)) {
            if (v.isChecked()) {
                ToastUtils.showToast("观众看到的与您是一样的啦~");
            } else {
                ToastUtils.showToast("观众看到的与您是相反的啦~");
            }
            pusher.setMirror(v.isChecked());
        }
    }

    /**
     * Same pattern as onMirror; since switchCamera toggles, the id test stops the mirrored set on
     * the other box from flipping the camera back.
     */
    @OnCheckedChanged({R.id.prepare_switch, R.id.live_setting_switch})
    void onSwitch(CheckBox v) {
        if (viewState == ViewState.prepare) {
            captureView.settingSwitch.setChecked(v.isChecked());
        }
        if ((viewState == ViewState.prepare && v.getId() == R.id.prepare_switch)
                || (viewState == ViewState.capture && v.getId() == R.id.live_setting_switch)) {
            pusher.switchCamera();
        }
    }

    /**
     * Same pattern; checked applies the same 7, 5 beauty values as the push config in onCreate,
     * unchecked passes 0, 0.
     */
    @OnCheckedChanged({R.id.prepare_beauty, R.id.live_setting_beauty})
    void onBeauty(CheckBox v) {
        if (viewState == ViewState.prepare) {
            captureView.settingBeauty.setChecked(v.isChecked());
        }
        if ((viewState == ViewState.prepare && v.getId() == R.id.prepare_beauty)
                || (viewState == ViewState.capture && v.getId() == R.id.live_setting_beauty)) {
            if (v.isChecked()) {
                pusher.setBeautyFilter(7, 5);
            } else {
                pusher.setBeautyFilter(0, 0);
            }
        }
    }

    /**
     * Builds the pusher before the view exists, since setViewState(prepare) in onViewCreated
     * starts its preview. The config uses the front camera, 20 fps, an adaptive bitrate between
     * 500 and 1000 starting at 800, 3 connect retries 5 apart, and the beauty values onBeauty uses
     * when checked; mirroring starts on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pusher = new TXLivePusher(_mActivity);
        TXLivePushConfig config = new TXLivePushConfig();
        config.setBeautyFilter(7, 5);
        config.setPauseImg(300, 10);
        config.setPauseFlag(3);
        config.setTouchFocus(false);
        config.setMinVideoBitrate(500);
        config.setMaxVideoBitrate(1000);
        config.setVideoBitrate(800);
        config.setFrontCamera(true);
        config.setVideoFPS(20);
        config.setVideoResolution(0);
        config.setAutoAdjustStrategy(0);
        config.setHomeOrientation(1);
        config.setANS(true);
        config.setAutoAdjustBitrate(true);
        config.setHardwareAcceleration(true);
        config.setConnectRetryCount(3);
        config.setConnectRetryInterval(5);
        pusher.setConfig(config);
        pusher.setMirror(true);
    }

    /**
     * Binds the anchor to finishView, enters prepare, loads effects and level badges, and hides
     * all mic panels until startPlayback shows them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playView.disableLog(true);
        finishView.bindAnchor(Account.user());
        setViewState(ViewState.prepare);
        Effect.loadEffects(EffectResourceManager.getInstance().getEffectDir(getContext()));
        LiveApi.preloadLevelBadges(getContext());
        micContainer.setVisibility(View.INVISIBLE);
        closeMicContainer.setVisibility(View.INVISIBLE);
        micLoadingContainer.setVisibility(View.INVISIBLE);
        // The link-mic window lies in the room (captureView) under its group view, whose header, buttons and
        // popups (cards, red packets, alerts) lie over it and take their own touches.
        ((ViewGroup) micContainer.getParent()).removeView(micContainer);
        // Inside captureView the mic window is hidden along with it whenever captureView is GONE,
        // as at finish.
        captureView.addView(micContainer, 0);
    }

    /**
     * prepare stops preview and pusher and pops the fragment; capture asks for confirmation, with
     * LiveCaptureCloseConfirmListener handling the positive button; finish goes back through the
     * activity.
     */
    @OnClick(R.id.btn_close)
    void onClose() {
        hideSoftInput();
        switch (viewState) {
            case prepare: {

                //关闭预览页面关闭摄像头
                if (pusher != null) {
                    pusher.stopCameraPreview(true);
                    pusher.stopScreenCapture();
                    pusher.setPushListener(null);
                    pusher.stopPusher();
                }

                if (playView != null) {
                    playView.onDestroy();
                }

                pop();
            }
            break;
            case capture: {
                new AlertDialog.Builder(_mActivity)
                        .setTitle("温馨提示")
                        .setMessage("您的粉丝正赶在路上，确定关闭直播？")
                        .setPositiveButton("确定", new LiveCaptureCloseConfirmListener(this))
                        .setNegativeButton("取消", null)
                        .show();
            }
            break;
            case finish: {
                _mActivity.onBackPressedSupport();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Only shows the confirm panel; nothing closes until close_mic_confirm.
     */
    @OnClick(R.id.close_mic)
    void onCloseMic() {
        if (closeMicContainer != null && closeMicContainer.getVisibility() != View.VISIBLE) {
            closeMicContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.close_mic_cancel)
    void onCloseMicCancel() {
        if (closeMicContainer != null && closeMicContainer.getVisibility() != View.INVISIBLE) {
            closeMicContainer.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.close_mic_confirm)
    void onCloseMicConfirm() {
        // Needs liveInfo. Playback stops only after closeMic succeeds, but the panel hides right
        // away either way.
        if (liveInfo != null) {
            // errors are ignored here
            LiveApi.closeMic(liveId, liveInfo.videoId, 1).subscribe(this::onLiveClosed, error -> {});
            onCloseMicCancel();
        }
    }

    /**
     * Always consumes the back press; onClose decides per state whether the screen actually
     * leaves.
     */
    @Override
    public boolean onBackPressedSupport() {
        onClose();
        return true;
    }

    /**
     * Pauses both render views and, while captureView is visible, the group view's effects and the
     * pusher. On API 23 and up the guest player is fully stopped, while playing stays true so
     * onResume restarts it from playUrl.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playView != null) {
            playView.onPause();
        }
        if (captureView != null && captureView.getVisibility() == View.VISIBLE) {
            captureView.groupView.pauseEffects();
            pusher.pausePusher();
        }
        if (playVideoView != null) {
            playVideoView.onPause();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (player != null) {
                player.setPlayListener(null);
                player.stopPlay(true);
            }
        }

    }

    /**
     * Mirrors onPause; while playing it rebinds the player to playVideoView and restarts playUrl
     * on every resume, below API 23 too, and hides the loading panel at once instead of waiting
     * for the play event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playView != null) {
            playView.onResume();
        }
        if (captureView != null && captureView.getVisibility() == View.VISIBLE) {
            captureView.groupView.resumeEffects();
            pusher.resumePusher();
        }
        if (playing) {
            if (playVideoView != null) {
                playVideoView.onResume();
            }
            if (player != null) {
                player.setPlayerView(playVideoView);
                player.startPlay(playUrl, 5);
            }
            if (micLoadingContainer != null && micLoadingContainer.getVisibility() == View.VISIBLE) {
                micLoadingContainer.setVisibility(View.INVISIBLE);
            }
        }
    }


}
