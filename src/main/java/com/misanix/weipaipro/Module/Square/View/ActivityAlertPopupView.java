/*
 * Shows a full-screen promotional popup. show loads an image into the background, labels the OK
 * button according to whether an action URL is given, then slides the container up and fades in
 * the dimmed backdrop. When a URL is set, the OK button posts a WVJSFragment for it on the default
 * EventBus; both that button and the close view run dismiss, which slides the container down and
 * fades the backdrop out. The callback classes change visibility by calling back into
 * onContainerShowStart, onDimmedShowStart, onDimmedHideEnd and onHideEnd.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.misanix.weipaipro.R;

import org.greenrobot.eventbus.EventBus;

public class ActivityAlertPopupView extends FrameLayout {

    @BindView(R.id.popup_dimmed)
    View dimmedView;

    @BindView(R.id.popup_container)
    FrameLayout containerView;

    @BindView(R.id.image_bg)
    ImageView imageBg;

    @BindView(R.id.button_ok)
    Button buttonOk;

    /**
     * Set by show and read by onButtonOk; null or empty means the button only dismisses.
     */
    private String actionUrl;

    public ActivityAlertPopupView(Context context) {
        this(context, null);
    }

    public ActivityAlertPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityAlertPopupView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_activity_alert, this);
        ButterKnife.bind(this);
        // Starts hidden so nothing shows until show is called; dismiss relies on this state.
        setVisibility(INVISIBLE);
    }

    private void dismiss() {
        // Does nothing once the popup is hidden, so a dismiss after onHideEnd has run starts no
        // animation.
        if (getVisibility() == VISIBLE) {
            // if is visible ,to make it invisible.
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(DimmedHideEndCallback.create(this))
                    .playOn(dimmedView);
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(ContainerHideEndCallback.create(this))
                    .playOn(containerView);
        }
    }

    /**
     * Runs when the 450 ms slide-out ends. That is after the 250 ms fade started at the same
     * moment, so the whole view is hidden only once both animations are over.
     */
    void onHideEnd(Animator animator) {
        containerView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void show(String imageUrl, String actionUrl) {
        this.actionUrl = actionUrl;
        Glide.with(getContext()).load(imageUrl).into(imageBg);
        if (TextUtils.isEmpty(actionUrl)) {
            buttonOk.setText("我知道啦");
        } else {
            buttonOk.setText("查看");
        }
        setVisibility(VISIBLE);
        // The backdrop is hidden before the fade-in so it does not flash at full opacity;
        // onDimmedShowStart shows it again as the fade begins.
        dimmedView.setVisibility(INVISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(ContainerShowStartCallback.create(this))
                .playOn(containerView);
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(DimmedShowStartCallback.create(this))
                .playOn(dimmedView);
    }

    void onDimmedHideEnd(Animator animator) {
        dimmedView.setVisibility(INVISIBLE);
    }

    void onDimmedShowStart(Animator animator) {
        dimmedView.setVisibility(VISIBLE);
    }

    void onContainerShowStart(Animator animator) {
        containerView.setClickable(true);
        containerView.setVisibility(VISIBLE);
    }

    @OnClick(R.id.button_ok)
    void onButtonOk() {
        if (TextUtils.isEmpty(actionUrl)) {
            dismiss();
        } else {
            EventBus.getDefault().post(WVJSFragment.newInstance(actionUrl, "活动"));
            dismiss();
        }
    }

    @OnClick(R.id.view_close)
    void onCloseView() {
        dismiss();
    }
}
