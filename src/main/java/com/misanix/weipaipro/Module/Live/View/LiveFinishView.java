/*
 * Fills the end-of-broadcast summary. bindAnchor sets the anchor's avatar and name and loads the
 * avatar image into the cover. bindSummary writes the broadcast's duration, view count, gift value
 * and comment count. The two calls fill different views, so they may come in either order after
 * construction.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.FormatUtils;

public class LiveFinishView extends FrameLayout {
    @BindView(R.id.live_anchor)
    AvatarView avatarView;
    @BindView(R.id.live_cover)
    ImageView coverImageView;
    @BindView(R.id.live_duration_count)
    TextView durationCount;
    @BindView(R.id.live_message_count)
    TextView messageCount;
    @BindView(R.id.live_anchor_name)
    TextView nameView;
    @BindView(R.id.live_play_count)
    TextView playCount;
    @BindView(R.id.live_receive_count)
    TextView receiveCount;

    public LiveFinishView(Context context) {
        this(context, null, 0);
    }

    public LiveFinishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_finish, this);
        ButterKnife.bind(this);
    }

    public void bindAnchor(User anchor) {
        this.avatarView.setUser(anchor);
        this.nameView.setText(anchor.realmGet$name());
        // The cover shows the anchor's avatar image, loaded asynchronously by Glide.
        Glide.with(getContext()).load(anchor.realmGet$avatar()).into(this.coverImageView);
    }

    public void bindSummary(LiveApi.StatsInfo stats) {
        this.durationCount.setText(FormatUtils.formatDuration(stats.duration));
        this.playCount.setText(FormatUtils.formatCount(stats.viewNum));
        // Gift value is written as its plain decimal string, unlike the other counts, which go
        // through FormatUtils.
        this.receiveCount.setText("" + stats.giftValue);
        this.messageCount.setText(FormatUtils.formatCount(stats.commentNum));
    }
}
