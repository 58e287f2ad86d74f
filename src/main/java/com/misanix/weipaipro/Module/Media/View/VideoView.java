/*
 * An overlay for a playing video. It shows the anchor view, a like icon, a fullscreen button for
 * wide media, a gift button and a share popup, and turns taps into calls on a VideoViewListener.
 * setMedia fills it from a Media. The constructor starts loading the video gift list, and the
 * first gift in it becomes the gift button. release pauses the effect view and drops the listener,
 * so later taps do nothing.
 */
package com.misanix.weipaipro.Module.Media.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Module.Live.View.LiveEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoView extends FrameLayout {

    public interface VideoViewListener extends LiveSharePopupView.OnShareSelectListener {
        void onGiftSelected(Gift gift);

        void onFullscreenToggle(boolean fullscreen);

        void onLikeClick();
    }

    @BindView(R.id.anchor)
    public AnchorView anchorView;
    @BindView(R.id.gift_effect_view)
    public LiveEffectView effectView;
    @BindView(R.id.fullscreen)
    ImageView fullscreenView;
    /**
     * The first gift from the loaded list. It stays null until loading succeeds, and onGift does
     * nothing until then.
     */
    private Gift gift;
    @BindView(R.id.gift)
    ImageView giftImage;
    @BindView(R.id.like)
    ImageView likeView;
    private VideoViewListener listener;
    private Media media;
    @BindView(R.id.share_popup_view)
    LiveSharePopupView sharePopupView;

    public VideoView(Context context) {
        this(context, null, 0);
    }

    public VideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.view_video, this);
        ButterKnife.bind(this);
        this.anchorView.avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid guards against a Realm object that has been deleted or whose realm is
                // closed. The user-home fragment is then posted as an EventBus event.
                if (VideoView.this.media != null && VideoView.this.media.isValid() && VideoView.this.media.realmGet$user() != null) {
                    EventBus.getDefault().post(UserHomeFragment.newInstance(VideoView.this.media.realmGet$user().realmGet$id()));
                }
            }
        });
        // A loading error is shown as a toast and leaves the gift unset.
        AppDataRepository.loadGifts("video").subscribe(VideoViewGiftConsumer.create(this), VideoViewErrorConsumer.getInstance());
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        this.effectView.pause();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    public void setMedia(Media media) {
        // A null media leaves the previous media and icons in place.
        if (media != null) {
            this.media = media;
            this.anchorView.bindMedia(media);
            if (media.realmGet$isLike()) {
                this.likeView.setImageResource(R.mipmap.ic_video_liked);
            } else {
                this.likeView.setImageResource(R.mipmap.ic_video_like);
            }
            // The fullscreen button is offered only for values above 1.0. For example, 1.78 shows
            // the button, while 1.0 or 0.56 hides it with GONE.
            if (media.getAspectRadio() > 1.0d) {
                this.fullscreenView.setVisibility(VISIBLE);
            } else {
                this.fullscreenView.setVisibility(GONE);
            }
        }
    }

    void updateGift(List<Gift> list) {
        // A null or empty list keeps any previous gift.
        if (list != null && list.size() > 0) {
            this.gift = list.get(0);
            Glide.with(getContext()).load(this.gift.image).into(this.giftImage);
        }
    }

    public void hideSharePopup() {
        if (this.sharePopupView != null) {
            this.sharePopupView.show(false);
        }
    }

    @OnClick({R.id.fullscreen})
    void onFullscreen() {
        if (this.listener != null) {
            this.listener.onFullscreenToggle(true);
        }
    }

    @OnClick({R.id.gift})
    void onGift() {
        if (this.gift != null && this.listener != null) {
            this.listener.onGiftSelected(this.gift);
        }
    }

    @OnClick({R.id.like})
    void onLike() {
        if (this.listener != null) {
            this.listener.onLikeClick();
        }
    }

    @OnClick({R.id.share})
    void onShare() {
        this.sharePopupView.show(false);
    }

    public void setListener(VideoViewListener videoViewListener) {
        this.listener = videoViewListener;
        // The same listener also receives share choices, because VideoViewListener extends the
        // popup's listener interface.
        this.sharePopupView.setListener(videoViewListener);
    }
}
