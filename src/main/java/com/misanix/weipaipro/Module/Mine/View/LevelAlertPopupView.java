/*
 * Shows a user-level notice over a dimmed backdrop and hides it when the confirm button is
 * clicked. showLevel sets the label (level 5 shows "Lv5"), makes the popup visible, slides the
 * container up and fades the backdrop in. The confirm click runs hideWithAnimation, which fades
 * the backdrop out and slides the container down; the start and end callbacks are built from this
 * view. The package-private handlers only switch visibility and take an Animator to fit the
 * callback signature.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.R;

public class LevelAlertPopupView extends FrameLayout {

    @BindView(R.id.popup_dimmed)
    View dimmedView;
    @BindView(R.id.view_container)
    LinearLayout containerView;
    @BindView(R.id.user_level)
    TextView userLevel;

    public LevelAlertPopupView(Context context) {
        this(context, null);
    }

    public LevelAlertPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelAlertPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_user_level_alert, this);
        ButterKnife.bind(this);
        // The popup starts hidden and only becomes visible in showLevel.
        setVisibility(INVISIBLE);
    }

    public void showLevel(int level){
        userLevel.setText("Lv"+level);
        // The parent must be visible before the child animations, or they would play unseen.
        setVisibility(VISIBLE);
        //show the container
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(LevelAlertDismissCallback.create(this))
                .playOn(containerView);

        //show the dimmed background
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(LevelAlertHideCallback.create(this))
                .playOn(dimmedView);
    }

    @OnClick(R.id.user_level_confirm)
    void onUserLevelConfirm() {
        hideWithAnimation();
    }

    void onDimmedHidden(Animator animator) {
        dimmedView.setVisibility(INVISIBLE);
    }

    /**
     * The whole popup is hidden along with the container, so after the slide-out it takes no
     * touches.
     */
    void onContainerHidden(Animator animator) {
        containerView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }
    void onDimmedShown(Animator animator) {
        dimmedView.setVisibility(VISIBLE);
    }

    void onContainerShown(Animator animator) {
        containerView.setVisibility(VISIBLE);
    }

    private void hideWithAnimation(){
        // This guard means a confirm click while the popup is hidden starts no animation.
        if(getVisibility()==VISIBLE){
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(LevelAlertShowCallback.create(this))
                    .playOn(dimmedView);
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(LevelAlertStartCallback.create(this))
                    .playOn(containerView);
        }
    }
}
