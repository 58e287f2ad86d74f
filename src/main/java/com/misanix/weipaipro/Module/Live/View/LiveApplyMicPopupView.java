/*
 * A popup for asking to link microphones with a user in a room, with two panels: a prompt to apply
 * and a waiting screen. showApply() picks the panel from applyState, slides the container up and
 * fades in the backdrop. The confirm button calls LiveApi.applyMic, and the returned id goes to
 * setApplicant(). That method fills the waiting panel; once the panel's slide-in starts,
 * applyState becomes 1 and the sound-wave drawable starts. The cancel button calls
 * LiveApi.closeMic with that id. On success it resets applyState to 0 and dismisses, and dismiss()
 * also stops the wave.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONObject;

public class LiveApplyMicPopupView extends FrameLayout {

    @BindView(R.id.popup_dimmed)
    View popupDimmed;
    @BindView(R.id.popup_container)
    View popupContainer;
    @BindView(R.id.apply_mic_view)
    LinearLayout applyMicView;
    @BindView(R.id.applying_mic_view)
    LinearLayout applyingMicView;
    @BindView(R.id.apply_to_user_name)
    TextView applyToUserName;
    @BindView(R.id.apply_to_user_avatar)
    AvatarView applyToUserAvatar;
    @BindView(R.id.applying_from_user_name)
    TextView applyingFromUserName;
    @BindView(R.id.applying_from_user_avatar)
    AvatarView applyingFromUserAvatar;
    @BindView(R.id.applying_to_user_name)
    TextView applyingToUserName;
    @BindView(R.id.applying_to_user_avatar)
    AvatarView applyingToUserAvatar;
    @BindView(R.id.apply_sound_wave)
    ImageView soundWave;

    /**
     * Taken lazily from soundWave's background the first time it is needed; the cast requires that
     * background to be an AnimationDrawable.
     */
    private AnimationDrawable soundWaveAnimation;
    /**
     * applyUser and roomId are set only by showApply(), always with non-null values, and
     * onMicConfirm() needs both.
     */
    private User applyUser;
    // 0: asking whether to apply, 1: application sent and waiting
    private int applyState = 0;
    private String roomId;
    /**
     * Filled by setApplicant from the applyMic result and sent back by onMicCancel.
     */
    private String applicantId = "";

    public LiveApplyMicPopupView(Context context) {
        this(context, null);
    }

    public LiveApplyMicPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveApplyMicPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_apply_mic, this);
        ButterKnife.bind(this);
        setVisibility(INVISIBLE);
    }

    /**
     * Runs when the waiting panel starts sliding in after setApplicant(); from here on showApply()
     * opens the waiting panel instead of the prompt.
     */
    void showApplyingState(Animator animator) {
        applyMicView.setVisibility(INVISIBLE);
        applyingMicView.setVisibility(VISIBLE);
        applyState = 1;
        if (soundWaveAnimation == null) {
            soundWaveAnimation = (AnimationDrawable)soundWave.getBackground();
        }
        soundWaveAnimation.start();
    }

    public void showApply(User applyUser, String roomId) {
        // If either argument is null nothing happens, not even the backdrop fade.
        if (applyUser == null || roomId == null) return;
        this.applyUser = applyUser;
        this.roomId = roomId;
        // State 0 shows the prompt panel titled with the target user's name; showApplyMicView
        // reveals it when the slide starts.
        if (applyState == 0) {
            applyToUserName.setText("与" + applyUser.realmGet$name() + "连麦");
            applyToUserAvatar.setUser(applyUser);
            setVisibility(VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onStart(this::showApplyMicView)
                    .playOn(popupContainer);
        } else if (applyState == 1 && applyMicView != null && applyingMicView != null) {
            applyingFromUserAvatar.setUser(Account.user());
            applyingFromUserName.setText(Account.user().realmGet$name());
            applyingToUserAvatar.setUser(applyUser);
            applyingToUserName.setText(applyUser.realmGet$name());
            setVisibility(VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onStart(this::showApplyView)
                    .playOn(popupContainer);
            if (soundWaveAnimation == null) {
                soundWaveAnimation = (AnimationDrawable)soundWave.getBackground();
            }
            soundWaveAnimation.start();
        }
        // The fade runs in every state once the inputs pass the null check; for a state other than
        // 0 or 1 only this part runs, and the popup's own visibility is left as it was.
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(this::showDimmed)
                .playOn(popupDimmed);

    }

    /**
     * The id is stored before the unbound check so a later cancel can still send it. applyUser
     * here is the one set by the last showApply(), and the slide-in plays on the waiting panel
     * itself rather than the container.
     */
    void setApplicant(String applicantId) {
        this.applicantId = applicantId;
        if (applyMicView == null || applyingMicView == null) return;
        applyingFromUserAvatar.setUser(Account.user());
        applyingFromUserName.setText(Account.user().realmGet$name());
        applyingToUserAvatar.setUser(applyUser);
        applyingToUserName.setText(applyUser.realmGet$name());
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(this::showApplyingState)
                .playOn(applyingMicView);
    }

    /**
     * Resetting to 0 makes the next showApply() show the prompt panel again.
     */
    void onCancelSuccess(JSONObject content) {
        ToastUtils.showToast("已取消");
        applyState = 0;
        dismiss();
    }


    @OnClick(R.id.popup_dimmed)
    public void dismiss() {
        if (soundWaveAnimation != null && soundWaveAnimation.isRunning()) {
            soundWaveAnimation.stop();
        }
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(this::hideDimmed)
                    .playOn(popupDimmed);
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(this::hidePopup)
                    .playOn(popupContainer);
        }
    }

    /**
     * Both panels are hidden so the next show starts with neither visible until showApplyMicView
     * or showApplyView picks one.
     */
    void hidePopup(Animator animator) {
        popupContainer.setVisibility(INVISIBLE);
        applyMicView.setVisibility(INVISIBLE);
        applyingMicView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    void hideDimmed(Animator animator) {
        popupDimmed.setVisibility(INVISIBLE);
    }

    void showDimmed(Animator animator) {
        popupDimmed.setVisibility(VISIBLE);
    }


    void showApplyView(Animator animator) {
        popupContainer.setVisibility(VISIBLE);
        // A clickable container consumes taps made on it instead of letting them pass through.
        popupContainer.setClickable(true);
        applyMicView.setVisibility(INVISIBLE);
        applyingMicView.setVisibility(VISIBLE);
    }

    void showApplyMicView(Animator animator) {
        popupContainer.setVisibility(VISIBLE);
        popupContainer.setClickable(true);
        applyMicView.setVisibility(VISIBLE);
        applyingMicView.setVisibility(INVISIBLE);
    }

    @OnClick(R.id.apply_mic_confirm)
    void onMicConfirm() {
        if (applyUser != null && roomId != null) {
            LiveApi.applyMic(roomId, applyUser.realmGet$id())
                    .subscribe(this::setApplicant,
                            throwable -> ToastUtils.showToast(throwable.getMessage()));
        }
    }

    @OnClick(R.id.apply_mic_cancel)
    void onMicCancel() {
        LiveApi.closeMic(applicantId, roomId, 0)
                .subscribe(this::onCancelSuccess,
                        throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    /**
     * Chooses which panel the next showApply() opens: 0 for the prompt, 1 for the waiting screen.
     */
    public void setState(int state) {
        this.applyState = state;
    }
}
