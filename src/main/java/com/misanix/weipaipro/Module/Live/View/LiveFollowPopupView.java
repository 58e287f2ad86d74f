/*
 * Runs a popup panel that offers to follow a user. show fills the panel with the given user and
 * slides it up over a fading-in dimmed backdrop. Tapping the backdrop calls dismiss, which
 * reverses both animations. Tapping follow sends the follow request with the source passed to
 * show, then dismisses. The whole view is invisible while closed, and dismiss acts only when the
 * view is visible.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.ToastUtils;

public final class LiveFollowPopupView extends FrameLayout {
    /**
     * Set by show; onFollow reads its id, so show must run before the follow button is tapped.
     */
    private User anchorUser;
    @BindView(R.id.anchor_avatar)
    AvatarView anchorAvatar;
    @BindView(R.id.anchor_multi_info)
    TextView anchorMultiInfo;
    private String followSource;
    private FollowListener listener;
    @BindView(R.id.popup_container)
    RelativeLayout popupContainer;
    @BindView(R.id.popup_dimmed)
    View popupDimmed;

    public interface FollowListener {
        void onFollowed();
    }

    public LiveFollowPopupView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public LiveFollowPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFollowPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_follow, this);
        ButterKnife.bind((View) this);
        setVisibility(INVISIBLE);
    }

    void onSlideInEnd(Animator it) {
        this.popupContainer.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void show(User anchorUser, String source) {
        this.anchorUser = anchorUser;
        this.followSource = source;
        this.anchorAvatar.setUser(anchorUser);
        UserMultiInfo.to(this.anchorMultiInfo, anchorUser, UserMultiInfo.Type.liveFollowHeader);
        setVisibility(VISIBLE);
        // The backdrop stays hidden until its fade-in actually starts, when onDimmedShown reveals
        // it.
        this.popupDimmed.setVisibility(INVISIBLE);
        YoYo.with(Techniques.SlideInUp).interpolate(new AccelerateDecelerateInterpolator()).duration(450).onStart(this::onContainerShown).playOn(this.popupContainer);
        YoYo.with(Techniques.FadeIn).duration(250).onStart(this::onDimmedShown).playOn(this.popupDimmed);
    }

    void onDimmedHidden(Animator it) {
        this.popupDimmed.setVisibility(INVISIBLE);
    }

    void onDimmedShown(Animator it) {
        this.popupDimmed.setVisibility(VISIBLE);
    }

    void onContainerShown(Animator it) {
        // Making the panel clickable lets it consume taps on itself.
        this.popupContainer.setClickable(true);
        this.popupContainer.setVisibility(VISIBLE);
    }

    @OnClick({R.id.popup_dimmed})
    public void dismiss() {
        // Calls while the popup is closed do nothing, so the exit animations are not replayed.
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut).duration(250).onEnd(this::onDimmedHidden).playOn(this.popupDimmed);
            // The panel and the whole view are hidden only when this 450 ms slide-down ends, after
            // the 250 ms backdrop fade has finished.
            YoYo.with(Techniques.SlideOutDown).interpolate(new AccelerateDecelerateInterpolator()).duration(450).onEnd(this::onSlideInEnd).playOn(this.popupContainer);
        }
    }

    @OnClick({R.id.anchor_follow})
    public void onFollow() {
        // The popup closes at once; the listener fires once the follow succeeds, and a failure is shown.
        UserApi.follow(this.anchorUser.realmGet$id(), this.followSource).subscribe(result -> {
            // The listener is optional; when none is set, a successful follow notifies no one.
            if (this.listener != null) {
                this.listener.onFollowed();
            }
        }, error -> ToastUtils.showToast(error.getMessage()));
        dismiss();
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setListener(FollowListener listener) {
        this.listener = listener;
    }
}
