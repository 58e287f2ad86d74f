/*
 * Shows a slide-down panel for an opened red packet, with the sender's avatar, the sender's name
 * followed by 的红包, and the packet's detail text. showPacket fills the views and slides the panel
 * in; the close button or an outside slideOut call slides it out. Callbacks built from this view
 * make it visible as the slide-in starts and invisible once the slide-out ends, and slideOut
 * checks that state before animating.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.RedPacket;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveRedPacketOpenView extends FrameLayout {

    @BindView(R.id.packet_sender_avatar)
    AvatarView packetSenderAvatar;
    @BindView(R.id.packet_sender_name)
    TextView packetSenderName;
    @BindView(R.id.packet_detail)
    TextView packetDetail;

    public LiveRedPacketOpenView(Context context) {
        this(context, null);
    }

    public LiveRedPacketOpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRedPacketOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_red_packet_open, this);
        ButterKnife.bind(this);
        // The panel stays hidden until the first showPacket, so slideOut is skipped before then.
        setVisibility(INVISIBLE);
    }

    @OnClick(R.id.open_packet_close)
    void onClose() {
        slideOut();
    }

    public void slideOut() {
        // Only a visible panel is animated out; calls made while the panel is hidden are ignored.
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(OpenHideCallback.create(this))
                    .playOn(this);
        }
    }

    void onHideEnd(Animator animator) {
        setVisibility(INVISIBLE);
    }

    public void showPacket(RedPacket packet) {
        packetSenderAvatar.setUser(packet.sender);
        packetSenderName.setText(packet.sender.realmGet$name() + "的红包");
        // Each call replaces the contents of all three views, then replays SlideInDown even if the
        // panel is already showing.
        packetDetail.setText(packet.detail);
        YoYo.with(Techniques.SlideInDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(OpenShowCallback.create(this))
                .playOn(this);
    }

    void onShowStart(Animator animator) {
        // Being clickable lets the panel consume taps on its area instead of passing them to views
        // beneath it.
        setVisibility(VISIBLE);
        setClickable(true);
    }
}
