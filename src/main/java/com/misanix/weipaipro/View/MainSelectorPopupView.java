/*
 * Bottom popup offering live, record and screen choices over a dimmed backdrop. show slides the
 * container in and fades in the dim layer. When the container starts moving, the three options
 * slide in 200, 250 and 300 ms later. Every tap on the dim layer, the close button or an option
 * runs dismiss, which animates out and then routes by the tapped view's id to the
 * SelectorListener; going live needs a certified account.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Mine.MineCertificationFragment;
import com.misanix.weipaipro.R;

import org.greenrobot.eventbus.EventBus;

public class MainSelectorPopupView extends FrameLayout {
    @BindView(R.id.popup_dimmed)
    View dimmedView;
    @BindView(R.id.popup_container)
    View popupContainer;
    @BindView(R.id.main_selector_live)
    View selectorLive;
    @BindView(R.id.main_selector_record)
    View selectorRecord;
    @BindView(R.id.main_selector_screen)
    View selectorScreen;

    private SelectorListener listener;

    public MainSelectorPopupView(Context context) {
        this(context, null);
    }

    public MainSelectorPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSelectorPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_main_selector, this);
        ButterKnife.bind(this);
        // Starts hidden; only show makes it visible.
        setVisibility(View.INVISIBLE);
    }

    /**
     * 显示对话框
     */
    public void show() {
        setVisibility(View.VISIBLE);

        // Each piece stays invisible until the onStart callback of its own animation reveals it,
        // so nothing appears in its final place before it slides or fades in.
        selectorLive.setVisibility(View.INVISIBLE);
        selectorRecord.setVisibility(View.INVISIBLE);
        selectorScreen.setVisibility(View.INVISIBLE);
        dimmedView.setVisibility(View.INVISIBLE);

        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(animator -> onContainerShown(animator))
                .playOn(popupContainer);
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(animator -> onDimmedShown(animator))
                .playOn(dimmedView);
    }

    void onDimmedHidden(Animator animator) {
        dimmedView.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs when the slide-out ends, so the popup is gone before any action. Taps on the dim layer
     * or close button match no case and only hide it, and so does every tap when no listener is
     * set.
     */
    void onSelectorClicked(View view, Animator animator) {
        popupContainer.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
        if (listener != null) {
            switch (view.getId()) {
                case R.id.main_selector_live: {
                    int certificationState = Account.user().realmGet$certificationState();
                    // 2 表示已通过实名认证
                    if (certificationState != 2) {
                        // Uncertified users get a dialog. Its positive button posts a
                        // certification fragment built from the current state on EventBus; its
                        // negative button calls onCertifyLater, which certified users reach
                        // directly.
                        new AlertDialog.Builder(getContext())
                                .setTitle("温馨提示").setMessage("根据相关法规，通过实名认证才可以直播哦")
                                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().post(MineCertificationFragment.newInstance(certificationState));
                                    }
                                })
                                .setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listener.onCertifyLater();
                                    }
                                })
                                .show();
                    } else {
                        listener.onCertifyLater();
                    }
                    break;
                }
                case R.id.main_selector_screen:
                    listener.onScreen();
                    break;
                case R.id.main_selector_record:
                    listener.onRecord();
                    break;
            }
        }
    }

    /**
     * 隐藏对话框
     */
    public void hide() {
        // Passes the popup itself as the tapped view, so the listener is reached only if its id
        // matches an option id.
        dismiss(this);
    }

    void onDimmedShown(Animator animator) {
        dimmedView.setVisibility(View.VISIBLE);
    }

    /**
     * The options start from the container's onStart with rising delays, so they rise one after
     * another behind it.
     */
    void onContainerShown(Animator animator) {
        popupContainer.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .delay(200)
                .duration(350)
                .onStart(liveAnimator -> onLiveShown(liveAnimator))
                .playOn(selectorLive);

        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .delay(250)
                .duration(350)
                .onStart(screenAnimator -> onScreenShown(screenAnimator))
                .playOn(selectorScreen);

        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .delay(300)
                .duration(350)
                .onStart(recordAnimator -> onRecordShown(recordAnimator))
                .playOn(selectorRecord);
    }

    void onRecordShown(Animator animator) {
        selectorRecord.setVisibility(View.VISIBLE);
    }

    /**
     * Option taps end here too, so picking an option closes the popup first. The dim layer fades
     * out in 250 ms, while routing waits for the 450 ms container slide to finish.
     */
    @OnClick({R.id.popup_dimmed, R.id.main_selector_close, R.id.main_selector_live,
            R.id.main_selector_record, R.id.main_selector_screen})
    public void dismiss(View view) {
        YoYo.with(Techniques.FadeOut)
                .duration(250)
                .onEnd(animator -> onDimmedHidden(animator))
                .playOn(dimmedView);
        YoYo.with(Techniques.SlideOutDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onEnd(animator -> onSelectorClicked(view, animator))
                .playOn(popupContainer);
    }

    void onScreenShown(Animator animator) {
        selectorScreen.setVisibility(View.VISIBLE);
    }

    void onLiveShown(Animator animator) {
        selectorLive.setVisibility(View.VISIBLE);
    }

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    /**
     * onCertifyLater serves the live option, called directly for certified accounts or when
     * certification is declined in the dialog.
     */
    public interface SelectorListener {
        void onCertifyLater();

        void onRecord();

        void onScreen();
    }
}
