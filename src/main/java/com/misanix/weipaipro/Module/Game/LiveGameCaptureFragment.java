/*
 * Runs a screen-capture live broadcast through TXLivePusher, moving through states kept in the
 * state field: 0 shows the prepare view, 1 is live, and 2 shows the finish summary. startLive
 * waits for sharing or five seconds and then asks LiveApi for a room. onLiveInfoReady wires the
 * group view and enters state 1, which starts capture and push and binds FloatingService. The
 * camera, privacy and notification toggles are driven from both the group view and the floating
 * buttons, and each toggle updates both. A broadcast ends through the confirm dialog, a push
 * permission failure or onDestroy, each stopping the pusher and releasing the service.
 */
package com.misanix.weipaipro.Module.Game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Game.View.GameCaptureGroupView;
import com.misanix.weipaipro.Module.Game.View.GameCaptureView;
import com.misanix.weipaipro.Module.Game.View.GameFinishView;
import com.misanix.weipaipro.Module.Game.View.GamePrepareView;
import com.misanix.weipaipro.Module.Game.View.camera.CameraHelper;
import com.misanix.weipaipro.Module.Mine.MineCertificationFragment;
import com.misanix.weipaipro.Module.Service.FloatingService;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.concurrent.TimeUnit;
import rx.Observable;

/**
 * 游戏录屏直播界面
 */

public class LiveGameCaptureFragment extends BaseSimpleFragment implements ITXLivePushListener {

    /**
     * Null until onLiveInfoReady; state 1 reads its videoUrl and the stop paths read its videoId.
     */
    LiveApi.RoomInfo roomInfo;
    /**
     * Created and configured in onCreate, so it exists before any state change.
     */
    TXLivePusher pusher;
    @BindView(R.id.game_prepare_view)
    GamePrepareView gamePrepareView;
    @BindView(R.id.game_finish_view)
    GameFinishView gameFinishView;
    @BindView(R.id.game_capture_view)
    GameCaptureView gameCaptureView;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.live_cover)
    ImageView liveCover;
    /**
     * These flags mirror what both the group view and the floating buttons display, so each toggle
     * must update both.
     */
    private boolean cameraOn = false;
    private boolean privacyOn = false;
    private boolean notificationOn = true;

    /**
     * Null until the service connects; every use is null-checked because clicks and comments can
     * arrive before binding.
     */
    private FloatingService floatingService;
    private CameraHelper cameraHelper;
    /**
     * The buttons on the floating service drive the same toggles as the in-app controls. The
     * service is bound in state 1 and unbound in state 2, or in onDestroy if still live.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatingService.LocalBinder binder = (FloatingService.LocalBinder) service;
            floatingService = binder.getService();
            // Floating button ids are routed to the same toggle methods as the in-app controls.
            floatingService.setItemsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_camera:
                            toggleCamera();
                            break;
                        case R.id.btn_privacy:
                            togglePrivacy();
                            break;
                        case R.id.btn_notification:
                            toggleNotification();
                            break;
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @OnClick({R.id.btn_close,R.id.live_finish_back,R.id.game_capture_close})
    void close() {
        hideSoftInput();
        // State 0 stops the pusher and leaves. State 1 asks for confirmation through
        // onBackPressedSupport. State 2 pops the fragment.
        switch (state){
            case 0:
                if (pusher != null) {
                    pusher.stopScreenCapture();
                    pusher.setPushListener(null);
                    pusher.stopPusher();
                }
                pop();
                break;
            case 1:
                onBackPressedSupport();
                break;
            case 2:
                _mActivity.pop();
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true in every state, so the activity never handles back itself. In state 1 a
        // confirmation dialog is shown; otherwise the call falls through to close, which in turn
        // only calls back here for state 1, so the two cannot loop.
        if (state == 1) {
            new android.support.v7.app.AlertDialog.Builder(_mActivity)
                    .setTitle("温馨提示")
                    .setMessage("您的粉丝正赶在路上，确定关闭直播？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Switching to state 2 first shows the finish view and releases the
                        // service; the summary fills in later through showFinishInfo.
                        setState(2);
                        if (pusher != null) {
                            pusher.stopScreenCapture();
                            pusher.setPushListener(null);
                            pusher.stopPusher();
                        }
                        // roomInfo is set before state 1 is entered, so videoId is available here.
                        LiveApi.stopLive(roomInfo.videoId)
                                .subscribe(this::showFinishInfo, error -> ToastUtils.showToast(error.getMessage()));
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            close();
        }
        return true;
    }

    /**
     * Used when screen-capture permission is missing, and performs the same steps as confirming
     * the close dialog.
     */
    private void stopLive() {
        setState(2);
        if (pusher != null) {
            pusher.stopScreenCapture();
            pusher.setPushListener(null);
            pusher.stopPusher();
        }
        LiveApi.stopLive(roomInfo.videoId)
                .subscribe(this::showFinishInfo, error -> ToastUtils.showToast(error.getMessage()));
    }

    /**
     * Nothing flips until the service is bound, so the flag never disagrees with the popup it
     * controls.
     */
    public void toggleNotification() {
        if (floatingService != null) {
            notificationOn = !notificationOn;
            floatingService.setCommentPopupVisible(notificationOn);
            floatingService.setButtonState(R.id.btn_notification, notificationOn);
            if (gameCaptureView != null) {
                gameCaptureView.groupView.setNotificationEnabled(notificationOn);
            }
        }

    }

    /**
     * The flag flips first and is reverted if opening the camera fails, so neither UI is told the
     * camera is on when it is not.
     */
    private void toggleCamera() {
        cameraOn = !cameraOn;
        if (!cameraOn) {
            ToastUtils.showToast("摄像头关闭");
            cameraHelper.close();
        } else {
            if (!cameraHelper.open()) {
                ToastUtils.showToast("没有摄像头权限");
                cameraOn = false;
                return;
            }
            ToastUtils.showToast("打开摄像头");
        }
        if (gameCaptureView != null) {
            gameCaptureView.groupView.setCameraOpen(cameraOn);
        }
        if (floatingService != null) {
            floatingService.setButtonState(R.id.btn_camera, cameraOn);
        }
    }

    /**
     * While privacy is on, pushing is paused, so viewers get the pause image set in onCreate
     * instead of the screen.
     */
    private void togglePrivacy() {
        privacyOn = !privacyOn;
        if (privacyOn == true) {
            if (pusher != null) {
                pusher.pausePusher();
                ToastUtils.showToast("录屏关闭");
            }
        } else {
            if (pusher != null) {
                pusher.resumePusher();
                ToastUtils.showToast("录屏开启");
            }
        }
        if (gameCaptureView != null) {
            gameCaptureView.groupView.setScreenRecording(privacyOn);
        }
        if (floatingService != null) {
            floatingService.setButtonState(R.id.btn_privacy, privacyOn);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_game;
    }

    /**
     * Starts at -1 so the first setState(0) is not swallowed by the equality check.
     */
    private int state = -1;
    private void setState(int state) {
        // Repeating the current state is ignored, so the binding in state 1 and the unbinding in
        // state 2 each run once per transition.
        if (this.state == state){
            return ;
        }
        this.state = state;
        hideSoftInput();
        switch (state){
            case 0:
                // The prepare view reports its form values to startLive.
                gamePrepareView.setListener(this::startLive);
                break;
            case 1:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                gamePrepareView.setVisibility(View.GONE);
                btnClose.setVisibility(View.INVISIBLE);
                gameCaptureView.setVisibility(View.VISIBLE);
                gameCaptureView.setupGuideSteps();
                // roomInfo must already be set because its videoUrl is the push target.
                pusher.startScreenCapture();
                pusher.startPusher(roomInfo.videoUrl);
                // BIND_AUTO_CREATE starts the floating service if it is not running.
                _mActivity.bindService(new Intent(_mActivity, FloatingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                break;
            case 2:
                gameCaptureView.groupView.leaveRoom();
                // The unbind matches the bind made in state 1, and stopService also ends the
                // service.
                _mActivity.unbindService(serviceConnection);
                _mActivity.stopService(new Intent(_mActivity, FloatingService.class));
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                btnClose.setVisibility(View.VISIBLE);
                gameCaptureView.setVisibility(View.GONE);
                gameFinishView.setVisibility(View.VISIBLE);
                if (cameraHelper != null) {
                    cameraHelper.close();
                }
                break;
        }
    }

    /**
     * 获取开播信息
     */
    void startLive(String roomName,String groupId,int ssid,String platform) {
        ProgressDialog dialog = new ProgressDialog(_mActivity);
        // Merging the share stream with one value delayed by five seconds and taking the first
        // value means a share that never emits holds the start back five seconds at most. The
        // emitted value is ignored, and LiveApi.startLive is called next. An error from sharing
        // before that point goes straight to onStartError.
        Observable.merge(ShareHelper.shareLive(platform, Account.user(),roomName,_mActivity), Observable.just("").delay(5L, TimeUnit.SECONDS))
                .take(1).flatMap(ignored -> LiveApi.startLive(roomName, 1, ssid))
                .subscribe(info -> onLiveInfoReady(dialog, groupId, info),
                        error -> onStartError(dialog, error));
    }

    /**
     * 获取房间信息成功的回调
     * @param info 房间信息
     *             groupId 房间id
     */
    void onLiveInfoReady(ProgressDialog dialog, String groupId, LiveApi.RoomInfo info) {
        dialog.dismiss();
        // The room must be stored before setState(1), which pushes to its videoUrl.
        this.roomInfo = info;
        gameCaptureView.groupView.bindRoomInfo(roomInfo, groupId);
        gameCaptureView.groupView.setListener(new GameCaptureGroupView.CaptureListener() {
            @Override
            public void onPrivacyClick() {
                togglePrivacy();
            }

            @Override
            public void onCommentReceived(LiveComment data, int levelId) {
                // Comments reach the floating popup only once the service is bound.
                if (floatingService != null) {
                    floatingService.addComment(data, levelId);
                }
            }

            @Override
            public void onCameraClick() {
                toggleCamera();
            }

            @Override
            public void onNotificationClick() {
                toggleNotification();
            }
        });

        setState(1);
    }

    /**
     * 开播失败回调
     */
    void onStartError(ProgressDialog dialog,Throwable error) {
        dialog.dismiss();
        // Only a cause message of "18001" opens the certification prompt, and any other error
        // shows a toast.
        if (error.getCause() != null && "18001".equals(error.getCause().getMessage())) {
            String msg = error.getMessage();
            new android.support.v7.app.AlertDialog.Builder(_mActivity)
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .setPositiveButton("去认证",((dialog1, which) -> {
                        // Posts a certification fragment, built with the user's certification
                        // state, on the default EventBus.
                        org.greenrobot.eventbus.EventBus.getDefault().post(MineCertificationFragment.newInstance(Account.user().realmGet$certificationState()));
                    }))
                    .setNegativeButton("取消", null)
                    .show();
        }else{
            ToastUtils.showToast(error.getMessage());
        }
    }

    /**
     * 停止推流之后回调 显示结束界面
     */
    void showFinishInfo(LiveApi.StatsInfo info) {
        // Fills the finish view, which state 2 has already made visible.
        gameFinishView.bindSummary(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pusher = new TXLivePusher(_mActivity);
        TXLivePushConfig config = new TXLivePushConfig();
        config.setVideoResolution(2);
        config.setHomeOrientation(0);
        config.setPauseImg(300, 10);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        config.setPauseImg(BitmapFactory.decodeResource(getResources(), R.mipmap.recoding_background_private_vertical, options));
        pusher.setConfig(config);
        pusher.setRenderRotation(270);
        // Registering this fragment as the listener routes push events to onPushEvent.
        pusher.setPushListener(this);
        LiveApi.preloadLevelBadges(getContext());
        // CameraHelper gets the application context, so it does not hold the activity.
        cameraHelper = new CameraHelper(getContext().getApplicationContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameFinishView.bindUser(Account.user());
        Glide.with(getContext()).load(Account.user().realmGet$avatar()).into(liveCover);
        // The user's info and avatar are bound before entering state 0, which arms the prepare
        // view.
        setState(0);
    }

    @Override
    public void onDestroy() {
        // If destroyed while live, setState(2) never ran, so the pusher and service are released
        // here instead.
        if (state == 1) {
            if (pusher != null) {
                pusher.stopScreenCapture();
                pusher.setPushListener(null);
                pusher.stopPusher();
            }
            _mActivity.unbindService(serviceConnection);
            _mActivity.stopService(new Intent(_mActivity, FloatingService.class));
        }
        if (cameraHelper != null) {
            cameraHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // While the app is in the background, gift effects are muted, and comments move to the
        // floating popup if notifications are on.
        gameCaptureView.groupView.muteGifts();
        if (notificationOn) {
            if (floatingService != null) {
                floatingService.showCommentPopup();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Returning to the app restores gifts and hides the popup, since comments are shown in-app
        // again.
        gameCaptureView.groupView.unmuteGifts();
        if (floatingService != null) {
            floatingService.hideCommentPopup();
        }
        super.onResume();
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        // Of the negative event codes, only -1308 is acted on: it shows a dialog whose
        // confirmation runs stopLive.
        if (i < 0) {
            if (i == -1308) {
                new android.support.v7.app.AlertDialog.Builder(_mActivity)
                        .setTitle("温馨提示")
                        .setMessage("未获取到录屏权限,直播将关闭")
                        .setPositiveButton("确认", (dialog, which) -> {
                            stopLive();
                        })
                        .show();
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    public static LiveGameCaptureFragment newInstance() {

        // The fragment takes no arguments, so the bundle is empty.
        Bundle args = new Bundle();

        LiveGameCaptureFragment fragment = new LiveGameCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
