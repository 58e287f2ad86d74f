package com.misanix.weipaipro.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;

import java.util.concurrent.TimeUnit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.Observable;

/**
 * Popup for an incoming mic-link request, with accept and refuse buttons and a 20-second
 * auto-refuse countdown.
 */
public class ApplyMicAlertPopupView extends FrameLayout {
    @BindView(R.id.popup_container) View containerView;
    @BindView(R.id.popup_dimmed) View dimmedView;
    @BindView(R.id.sender_avatar) AvatarView userAvatar;
    @BindView(R.id.apply_desc) TextView taskDesc;
    @BindView(R.id.apply_refuse) Button applyRefuse;

    private Subscription countdownSubscription;
    private String senderId;
    private ApplyMicListener listener;

    public ApplyMicAlertPopupView(Context context) {
        this(context, null);
    }

    public ApplyMicAlertPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyMicAlertPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_apply_mic_alert, this);
        ButterKnife.bind(this);
        // Starts hidden. Only show() makes it visible.
        setVisibility(INVISIBLE);
    }

    /**
     * The countdown is cancelled first so onTimeout cannot fire after the user has answered. Exit
     * animations run only when the popup is visible.
     */
    public void dismiss() {
        if (null != countdownSubscription) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }

        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                .duration(250)
                .onEnd(animator -> onDimmedHidden(animator))
                .playOn(dimmedView);

            // The 450 ms slide outlasts the 250 ms fade, so its end callback hides the whole popup
            // last.
            YoYo.with(Techniques.SlideOutDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onEnd(animator -> onDismissEnd(animator))
                .playOn(containerView);
        }
    }

    void onDismissEnd(Animator animator) {
        containerView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * user must be non-null. The refuse button text shows the remaining seconds: tick 0 shows 20,
     * tick 5 shows 15.
     */
    public void show(User user, String senderId) {
        // An application still counting down when the next one comes gets no answer, so it times
        // out now.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            listener.onRefuse2(this.senderId, "timeout");
        }
        this.senderId = senderId;
        userAvatar.setUser(user);
        taskDesc.setText(user.realmGet$name() + "向您发送了连麦申请");

        // Counts down 20 seconds; when it completes, the request is refused as timed out.
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
            .take(20)
            .map(tick -> 20L - tick)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                seconds -> updateCountdown(seconds),
                error -> onError(error),
                () -> onTimeout(senderId)
            );

        // The dimmed layer stays invisible until its fade starts, when onDimmedShown reveals it.
        setVisibility(VISIBLE);
        dimmedView.setVisibility(INVISIBLE);

        YoYo.with(Techniques.SlideInUp)
            .interpolate(new AccelerateDecelerateInterpolator())
            .duration(450)
            .onStart(animator -> onContainerShown(animator))
            .playOn(containerView);

        YoYo.with(Techniques.FadeIn)
            .duration(250)
            .onStart(animator -> onDimmedShown(animator))
            .playOn(dimmedView);
    }

    void updateCountdown(Long seconds) {
        applyRefuse.setText("拒绝 (" + seconds + "S)");
    }

    /**
     * Reports the refusal with reason "timeout". A listener must already be set.
     */
    void onTimeout(String senderId) {
        listener.onRefuse2(senderId, "timeout");
        dismiss();
    }

    void onError(Throwable error) {
        dismiss();
    }

    void onDimmedHidden(Animator animator) {
        dimmedView.setVisibility(INVISIBLE);
    }

    void onDimmedShown(Animator animator) {
        dimmedView.setVisibility(VISIBLE);
    }

    void onContainerShown(Animator animator) {
        containerView.setVisibility(VISIBLE);
    }

    /**
     * dismiss runs before the callback, so the countdown is already stopped when the listener
     * reacts.
     */
    @OnClick(R.id.apply_accept) void onAccept() {
        dismiss();
        listener.onAccept2(senderId, "accept");
    }

    @OnClick(R.id.apply_refuse) void onRefuse() {
        dismiss();
        listener.onRefuse2(senderId, "refuse");
    }

    public void setListener(ApplyMicListener listener) { this.listener = listener; }

    /**
     * Within this class, reason is always "accept", "refuse" or "timeout".
     */
    public interface ApplyMicListener {
        void onAccept2(String senderId, String reason);
        void onRefuse2(String senderId, String reason);
    }
}
