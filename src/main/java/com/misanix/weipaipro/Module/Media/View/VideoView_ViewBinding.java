/*
 * Connects VideoView's fields to the views of its inflated layout and routes taps on like,
 * fullscreen, gift and share to the matching VideoView methods through debouncing listeners.
 * ButterKnife.bind in VideoView's constructor creates it, so all fields are set before the
 * constructor touches anchorView. unbind sets every field to null and detaches each listener, and
 * it may be called only once.
 */
package com.misanix.weipaipro.Module.Media.View;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Live.View.LiveEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;

public class VideoView_ViewBinding implements Unbinder {
    private VideoView target;
    private View fullscreenButton;
    /**
     * Share has no VideoView field, only a click handler, so this reference is what unbind uses to
     * detach that handler.
     */
    private View shareButton;
    private View likeButton;
    private View giftButton;

    public VideoView_ViewBinding(VideoView videoView, View view) {
        this.target = videoView;
        videoView.anchorView = Utils.findRequiredViewAsType(view, R.id.anchor, "field 'anchorView'", AnchorView.class);
        videoView.sharePopupView = Utils.findRequiredViewAsType(view, R.id.share_popup_view, "field 'sharePopupView'", LiveSharePopupView.class);
        // Views that are both a field and a click target are found once and then cast. A missing
        // id or a wrong type throws, with the quoted description in the message.
        View findRequiredView = Utils.findRequiredView(view, R.id.like, "field 'likeView' and method 'onLike'");
        videoView.likeView = Utils.castView(findRequiredView, R.id.like, "field 'likeView'", ImageView.class);
        this.likeButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoView.onLike();
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.fullscreen, "field 'fullscreenView' and method 'onFullscreen'");
        videoView.fullscreenView = Utils.castView(findRequiredView, R.id.fullscreen, "field 'fullscreenView'", ImageView.class);
        this.fullscreenButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoView.onFullscreen();
            }
        });
        videoView.effectView = Utils.findRequiredViewAsType(view, R.id.gift_effect_view, "field 'effectView'", LiveEffectView.class);
        findRequiredView = Utils.findRequiredView(view, R.id.gift, "field 'giftImage' and method 'onGift'");
        videoView.giftImage = Utils.castView(findRequiredView, R.id.gift, "field 'giftImage'", ImageView.class);
        this.giftButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoView.onGift();
            }
        });
        // Found without a cast, because only its click matters.
        findRequiredView = Utils.findRequiredView(view, R.id.share, "method 'onShare'");
        this.shareButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoView.onShare();
            }
        });
    }

    @Override
    public void unbind() {
        VideoView videoView = this.target;
        // target is cleared just below, so a second unbind throws here.
        if (videoView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        videoView.anchorView = null;
        videoView.sharePopupView = null;
        videoView.likeView = null;
        videoView.fullscreenView = null;
        videoView.effectView = null;
        videoView.giftImage = null;
        // Removing the listeners stops the detached views from calling into VideoView after
        // unbinding.
        this.likeButton.setOnClickListener(null);
        this.likeButton = null;
        this.fullscreenButton.setOnClickListener(null);
        this.fullscreenButton = null;
        this.giftButton.setOnClickListener(null);
        this.giftButton = null;
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;
    }
}
