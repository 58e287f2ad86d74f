/*
 * Builds the broadcaster's live overlay: it inflates its layout, binds its child views and sends
 * button taps either to the group view (comments, share, red packet) or to LiveApi (dice game). It
 * also listens to the group view's task alert popup. Accepting a task reports the action, runs a
 * 3-2-1 countdown and plays a start sound through the pusher. After 2500 ms it plays the task's
 * background music and reports "finish" when that ends. setLive must be called before the game
 * button does anything, and setPusher before any task is accepted, since onAcceptWithUrl uses the
 * pusher directly.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.rtmp.TXLivePusher;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.TaskAlertPopupView;
import com.misanix.weipaipro.util.ToastUtils;

public class LiveCaptureView extends FrameLayout implements TaskAlertPopupView.AlertListener{

    @BindView(R.id.live_setting_beauty)
    public CheckBox settingBeauty;
    @BindView(R.id.live_setting_mirror)
    public CheckBox settingMirror;
    @BindView(R.id.live_setting_switch)
    public CheckBox settingSwitch;
    @BindView(R.id.live_setting)
    View settingView;
    @BindView(R.id.live_setting_container)
    View settingContainer;
    @BindView(R.id.live_countdown)
    TextView countdownView;
    @BindView(R.id.live_group_view)
    public LiveGroupView groupView;
    @BindView(R.id.live_game_btn)
    ImageView liveGameBtn;

    private LiveApi.RoomInfo live;
    private TXLivePusher pusher;

    public LiveCaptureView(Context context) {
        this(context, null);
    }

    public LiveCaptureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_capture, this);
        ButterKnife.bind(this);
        // The popup is reached through groupView, so binding must finish first; this view then
        // receives onAction and onAcceptWithUrl.
        groupView.taskAlertPopupView.setListener(this);
    }

    public void setLive(LiveApi.RoomInfo live) {
        this.live = live;
    }

    /**
     * Shows i, i-1, ... 1, one digit per 800 ms step, by starting the next step from
     * onAnimationEnd. Nothing is shown for seconds <= 0. For example, 3 takes about 2400 ms.
     */
    public void startCountdown(final int seconds) {
        if (seconds > 0) {
            countdownView.setText(String.format("%d", seconds));
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(countdownView, "alpha", 0, 1);
            // Starting at 5x scale and zero alpha makes each digit shrink into place while fading
            // in.
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(countdownView, "scaleY", 5, 1);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(countdownView, "scaleX", 5, 1);
            animatorSet.setDuration(800);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(scaleX).with(scaleY).with(alpha);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    countdownView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The digit is hidden between steps; the next step makes it visible again in
                    // onAnimationStart.
                    countdownView.setVisibility(GONE);
                    startCountdown(seconds - 1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    /**
     * The Animator parameter is unused; it is there to match YoYo's start callback. The panel is
     * shown at the start so the fade-in is visible, and the 180 degree rotation flips the toggle
     * icon.
     */
    void showSettingPanel(Animator animator) {
        settingContainer.setVisibility(VISIBLE);
        settingView.setRotation(180);
    }

    /**
     * Hiding runs at the end of the fade-out, so the panel stays visible while it fades.
     */
    void hideSettingPanel(Animator animator) {
        settingContainer.setVisibility(GONE);
        settingView.setRotation(0);
    }

    @OnClick({R.id.live_setting, R.id.live_setting_container})
    void onSetting() {
        // Visibility alone decides the toggle, and the container is also bound here, so tapping
        // the open panel closes it.
        if (settingContainer.getVisibility() != VISIBLE) {
            YoYo.with(Techniques.FadeIn).duration(250).onStart(this::showSettingPanel).playOn(settingContainer);
        } else {
            YoYo.with(Techniques.FadeOut).duration(250).onEnd(this::hideSettingPanel).playOn(settingContainer);
        }
    }

    @OnClick(R.id.live_comment_btn)
    void onComment() {
        groupView.showInput();
    }

    @OnClick(R.id.live_share_btn)
    void onShare() {
        groupView.liveSharePopupView.show(false);
    }

    @OnClick(R.id.live_red_packet_btn)
    void onSendRedPacket() {
        groupView.showRedPacketPopup();
    }

    @Override
    public void onAction(String videoId, String type) {
        // Fire-and-forget: both the result and any error are dropped.
        LiveApi.sendTaskAction(videoId, type).subscribe(object -> {}, e -> {});
    }

    @Override
    public void onAcceptWithUrl(String videoId, String videoUrl, String bgmUrl) {
        LiveApi.sendTaskAction(videoId, videoUrl).subscribe(object -> {}, e -> {});
        startCountdown(3);
        // Clearing the notify listener keeps a listener left by an earlier task from reporting
        // "finish" when this start sound completes.
        pusher.setBGMNofify(null);
        pusher.setBGMVolume(0.5f);
        pusher.playBGM("http://cdn.example/audio/readyGo.mp3");
        // The 2500 ms delay roughly matches the countdown: 3 steps × 800 ms = 2400 ms.
        postDelayed(() -> playBgmThenFinish(bgmUrl, videoId), 2500);
    }

    @OnClick(R.id.live_game_btn)
    void onGameStart() {
        // Before setLive there is no room id, so the tap is ignored; errors from the request are
        // shown as a toast.
        if (live != null) {
            // 发起游戏
            LiveApi.startDice(live.videoId, "0").subscribe(object -> {}, e -> ToastUtils.showToast(e.getMessage()));
        }
    }

    public void updateGameButton(boolean show) {
        // This only hides the button; passing true does not show it again.
        if (!show) {
            liveGameBtn.setVisibility(GONE);
        }
    }

    public void setPusher(TXLivePusher pusher) {
        this.pusher = pusher;
    }

    /**
     * bgmUrl must be non-null. With no pusher or an empty URL, "finish" is reported at once
     * instead of after the music.
     */
    void playBgmThenFinish(String bgmUrl, final String videoId) {
        if (pusher != null && !bgmUrl.isEmpty()) {
            // Stops the start sound before the task music replaces it.
            pusher.stopBGM();
            pusher.setBGMNofify(new TXLivePusher.OnBGMNotify() {
                @Override
                public void onBGMStart() {

                }

                @Override
                public void onBGMProgress(long progress, long duration) {

                }

                @Override
                public void onBGMComplete(int err) {
                    // "finish" is reported whatever err holds, so a failed playback still ends the
                    // task.
                    LiveApi.sendTaskAction(videoId, "finish").subscribe(object -> {}, e -> {});
                }
            });
            pusher.playBGM(bgmUrl);
        } else {
            LiveApi.sendTaskAction(videoId, "finish").subscribe(object -> {}, e -> {});
        }
    }
}
