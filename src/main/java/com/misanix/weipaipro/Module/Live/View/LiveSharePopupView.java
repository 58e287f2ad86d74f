/*
 * Shows a bottom share sheet over a dimmed backdrop and reports which channel the user tapped.
 * show() resets every channel button to visible, hides the link, WeChat and QQ buttons when asked,
 * then slides the sheet up while the backdrop fades in, each becoming visible in its animation's
 * start callback. Tapping the backdrop runs dismiss, whose end callbacks hide the backdrop, the
 * sheet and then the whole view. The flag given to show is stored and passed back with each
 * selection.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.R;

public class LiveSharePopupView extends FrameLayout {

    @BindView(R.id.popup_container)
    View popupContainer;
    @BindView(R.id.popup_dimmed)
    View dimmedView;
    @BindView(R.id.share_qq)
    Button shareQQ;
    @BindView(R.id.share_wechat)
    Button shareWeChat;
    @BindView(R.id.share_qzone)
    Button shareQZone;
    @BindView(R.id.share_timeline)
    Button shareTimeline;
    @BindView(R.id.share_sina)
    Button shareSina;
    @BindView(R.id.share_link)
    Button shareLink;

    /**
     * Kept from the last show() call and returned to the listener with the chosen channel.
     */
    private boolean hideSomeChannels = false;
    private OnShareSelectListener listener;

    public LiveSharePopupView(Context context) {
        this(context, null, 0);
    }

    public LiveSharePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSharePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_share, this);
        ButterKnife.bind(this);
        setVisibility(INVISIBLE);
    }

    /**
     * End of the slide-out; only here does the whole view turn invisible, so dismiss's visibility
     * check passes until this runs.
     */
    void onHideAnimationEnd(Animator animation) {
        popupContainer.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void show(boolean hideSomeChannels) {
        this.hideSomeChannels = hideSomeChannels;
        setVisibility(VISIBLE);
        // All buttons are reset to visible first because an earlier call may have hidden some.
        shareQQ.setVisibility(VISIBLE);
        shareLink.setVisibility(VISIBLE);
        shareTimeline.setVisibility(VISIBLE);
        shareQZone.setVisibility(VISIBLE);
        shareSina.setVisibility(VISIBLE);
        shareWeChat.setVisibility(VISIBLE);
        if (hideSomeChannels) {
            shareLink.setVisibility(GONE);
            shareWeChat.setVisibility(GONE);
            shareQQ.setVisibility(GONE);
        }
        // Kept invisible until the fade-in starts, when onDimmedFadeIn shows it.
        dimmedView.setVisibility(INVISIBLE);

        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(this::onPopupSlideIn)
                .playOn(popupContainer);

        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(this::onDimmedFadeIn)
                .playOn(dimmedView);
    }

    void onDimmedFadeOut(Animator animation) {
        dimmedView.setVisibility(INVISIBLE);
    }

    void onDimmedFadeIn(Animator animation) {
        dimmedView.setVisibility(VISIBLE);
    }

    void onPopupSlideIn(Animator animation) {
        popupContainer.setVisibility(VISIBLE);
    }

    /**
     * Does nothing unless the view is visible. The backdrop fades over 250ms and the sheet slides
     * down over 450ms.
     */
    @OnClick(R.id.popup_dimmed)
    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(this::onDimmedFadeOut)
                    .playOn(dimmedView);

            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(this::onHideAnimationEnd)
                    .playOn(popupContainer);
        }
    }

    /**
     * Maps the tapped button to a ShareSDK platform name; share_link falls to the default and
     * reports "Copy". With no listener set the tap does nothing.
     */
    @OnClick({
            R.id.share_timeline,
            R.id.share_wechat,
            R.id.share_qzone,
            R.id.share_qq,
            R.id.share_link,
            R.id.share_sina,
    })
    public void onShare(View view) {
        String channel;
        switch (view.getId()) {
            case R.id.share_wechat:
                channel = Wechat.NAME;
                break;
            case R.id.share_qq:
                channel = QQ.NAME;
                break;
            case R.id.share_qzone:
                channel = QZone.NAME;
                break;
            case R.id.share_sina:
                channel = SinaWeibo.NAME;
                break;
            case R.id.share_timeline:
                channel = WechatMoments.NAME;
                break;
            default:
                channel = "Copy";
        }
        if (listener != null)
            listener.onShareSelected(channel, hideSomeChannels);
    }

    public void setListener(

            OnShareSelectListener listener) {
        this.listener = listener;
    }

    /**
     * channel is a ShareSDK platform NAME or "Copy"; hideSomeChannels is the flag from the last
     * show().
     */
    public interface OnShareSelectListener {
        void onShareSelected(String channel, boolean hideSomeChannels);
    }
}
