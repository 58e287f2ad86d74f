/*
 * Draws the controls over a single video. It shows the publisher and like state of the bound Media
 * and forwards like, gift and share actions to a VideoListener. It registers with EventBus when
 * built and needs release() to unregister. While registered, it refreshes the gift popup whenever
 * an Account event is posted, and a tap on the avatar posts the publisher's home screen as an
 * event.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Module.Live.View.LiveEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoView extends FrameLayout {
    public VideoView(Context context) {
        // Passes null attributes and style 0 to the full constructor.
        this(context, null, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_video, this);
        // Binding must come first, because the avatar listener and gift type below use the bound
        // views.
        ButterKnife.bind(this);

        anchorView.avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until bindMedia has supplied a media.
                if (media != null) {
                    EventBus.getDefault().post(UserHomeFragment.newInstance(media.realmGet$user().realmGet$id()));
                }
            }
        });

        giftPopupView.setType(Gift.TYPE_VIDEO);

        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the registration made in the constructor; VideoFragment calls it from onDestroyView.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        effectView.release();
    }

    @BindView(R.id.anchor) public AnchorView anchorView;
    @BindView(R.id.gift_popup_view) public LiveGiftPopupView giftPopupView;
    @BindView(R.id.share_popup_view) public LiveSharePopupView sharePopupView;
    @BindView(R.id.like) ImageView likeView;
    @BindView(R.id.gift_view) public LiveGiftView giftView;
    @BindView(R.id.gift_effect_view) public LiveEffectView effectView;

    private Media media;
    private VideoListener listener;

    /**
     * Keeps the media for the avatar tap and picks the liked or unliked icon from its like flag;
     * calling it again rebinds everything.
     */
    public void bindMedia(Media media) {
        this.media = media;
        anchorView.bind(media);
        if (media.realmGet$isLike()) {
            likeView.setImageResource(R.mipmap.ic_video_liked);
        } else {
            likeView.setImageResource(R.mipmap.ic_video_like);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(Account account) {
        giftPopupView.refresh();
    }

    @OnClick(R.id.gift) void onGift() {
        giftPopupView.show();
    }

    @OnClick(R.id.like) void onLike() {
        if (listener != null) listener.toggleFavorite();
    }

    @OnClick(R.id.share) void onShare() {
        sharePopupView.show(false);
    }

    /**
     * The same listener also serves the gift and share popups, which is why VideoListener extends
     * both their listener types; until it is set, a like tap does nothing.
     */
    public void setListener(VideoListener listener) {
        this.listener = listener;
        giftPopupView.setListener(listener);
        sharePopupView.setListener(listener);
    }

    public interface VideoListener extends LiveGiftPopupView.Listener, LiveSharePopupView.Listener {
        void toggleFavorite();
    }

}
