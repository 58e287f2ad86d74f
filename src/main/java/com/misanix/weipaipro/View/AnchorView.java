/*
 * Shows an anchor's avatar, name, play count and ticket count, with a follow button that fades out
 * once following succeeds. bindUser stores the user and source that the follow request, the count
 * unit and the ticket tap all read later. It should therefore run before setCounts and before any
 * click is handled; bindMedia calls both in that order.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Module.Mine.MineDefenderFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AnchorView extends FrameLayout {
    @BindView(R.id.anchor_avatar) public AvatarView avatarView;
    @BindView(R.id.anchor_watch) TextView watchView;
    @BindView(R.id.anchor_name) TextView nameView;
    @BindView(R.id.anchor_receive) TextView receiveView;
    @BindView(R.id.anchor_follow) View followView;

    private User user;
    private String source;

    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_anchor, this);
        ButterKnife.bind(this);
    }

    public void hideFollow() {
        // Fades the button out to the left over 250 ms, then removes it from the layout in
        // onFollowHidden.
        YoYo.with(Techniques.FadeOutLeft)
            .duration(250)
            .onEnd(animator -> onFollowHidden(animator))
            .playOn(followView);
    }

    void onFollowHidden(Animator animator) {
        followView.setVisibility(GONE);
    }

    public void bindMedia(Media media) {
        // Passes a null source, but a media with no user leaves the earlier user and source in
        // place, and setCounts below reads that source.
        bindUser(media.realmGet$user(), null);
        setCounts(media.realmGet$playCount(), media.realmGet$receiveCount());
    }

    public void bindUser(User user, String source) {
        if (null != user) {
            this.user = user;
            this.source = source;
            nameView.setText(user.realmGet$name());
            avatarView.setUserWithLevel(user, true);

            // The button is hidden for a user already followed (a status above zero) or when
            // isMe() is true.
            if (user.realmGet$followStatus() > 0 || user.isMe()) {
                followView.setVisibility(GONE);
            } else {
                followView.setVisibility(VISIBLE);
            }
        }
    }

    public void setCounts(Integer playCount, Integer receiveCount) {
        // A bound source switches the unit: 12 plays read "12人" with a source and "12播放" without
        // one.
        String unit = source != null ? "人" : "播放";

        // Either count may be null, which leaves that view's previous text unchanged.
        if (null != playCount) watchView.setText(playCount + unit);
        if (null != receiveCount) receiveView.setText("微票：" + receiveCount + "  >");
    }

    /**
     * The button is hidden once the follow succeeds, or right away when no user is bound. A failed
     * follow keeps it and shows the error.
     */
    @OnClick(R.id.anchor_follow) void onFollow(View view) {
        if (null != user) {
            UserApi.follow(user.realmGet$id(), source)
                .subscribe(object -> hideFollow(), error -> ToastUtils.showToast(error.getMessage()));
        } else {
            hideFollow();
        }
    }

    @OnClick(R.id.anchor_receive) void onReceive() {
        if (null != user) {
            // Posts a new fragment for the user's id on the event bus; without a bound user the
            // tap does nothing.
            EventBus.getDefault().post(MineDefenderFragment.newInstance(user.realmGet$id()));
        }
    }
}
