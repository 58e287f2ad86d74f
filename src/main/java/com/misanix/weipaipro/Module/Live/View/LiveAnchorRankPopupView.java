/*
 * A slide-up popup that shows a web page over a dimmed backdrop. It starts hidden. show() makes it
 * visible, slides the content container up over 450 ms and fades the backdrop in over 250 ms, and
 * each child turns visible only when its own animation starts. dismiss(), which a tap on the
 * backdrop also runs, plays the reverse animations and hides the whole view when the slide-out
 * ends. The view's own visibility is the open flag that dismiss() checks.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.R;

public class LiveAnchorRankPopupView extends FrameLayout {

    @BindView(R.id.popup_dimmed)
    View dimmedView;
    @BindView(R.id.popup_container)
    View containerView;
    @BindView(R.id.web_view)
    WebView webView;

    public LiveAnchorRankPopupView(Context context) {
        this(context, null);
    }

    public LiveAnchorRankPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnchorRankPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_anchor_ranking_list, this);
        ButterKnife.bind(this);
        // Starting invisible keeps the popup off screen until show() and makes dismiss() do
        // nothing before the first show.
        setVisibility(INVISIBLE);

        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are turned on for whatever page loadUrl() loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    public void show() {
        setVisibility(VISIBLE);
        // The backdrop is hidden again here so its fade-in starts from nothing; showDimmed and
        // showContainer reveal each child only when its animation begins.
        dimmedView.setVisibility(INVISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(this::showContainer)
                .playOn(containerView);

        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(this::showDimmed)
                .playOn(dimmedView);
    }

    /**
     * Runs when the 450 ms slide-out ends; hiding the whole view here resets the open flag that
     * dismiss() tests.
     */
    void hidePopup(Animator animator) {
        containerView.setVisibility(View.INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void loadUrl(String url) {
        // webView is null once the binder's unbind() has run, so a late call is dropped.
        if (webView != null) webView.loadUrl(url);
    }

    @OnClick(R.id.popup_dimmed)
    public void dismiss() {
        // The view stays VISIBLE until hidePopup runs after the slide-out, so only a closed popup
        // skips the animations.
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(this::hideDimmed)
                    .playOn(dimmedView);
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(this::hidePopup)
                    .playOn(containerView);
        }
    }

    void hideDimmed(Animator animator) {
        dimmedView.setVisibility(INVISIBLE);
    }

    void showDimmed(Animator animator) {
        dimmedView.setVisibility(VISIBLE);
    }

    void showContainer(Animator animator) {
        containerView.setVisibility(VISIBLE);
    }
}
