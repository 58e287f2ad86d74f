/*
 * Fills the end-of-live screen from two sources. bindUser sets the anchor's avatar, name and cover
 * image, and bindSummary sets the stream's duration, viewer count, gift total and message count.
 * The two binds are independent and can be called in either order once the layout is inflated and
 * bound in the constructor.
 */
package com.misanix.weipaipro.Module.Game.View;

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

/**
 * End-of-live summary screen.
 */
public class GameFinishView extends FrameLayout {
  @BindView(R.id.live_duration_count) TextView durationCount;
  @BindView(R.id.live_message_count) TextView messageCount;
  @BindView(R.id.live_play_count) TextView playCount;
  @BindView(R.id.live_receive_count) TextView receiveCount;
  @BindView(R.id.live_anchor) AvatarView avatarView;
  @BindView(R.id.live_anchor_name) TextView nameView;
  @BindView(R.id.live_cover) ImageView coverImageView;

  public GameFinishView(Context context) {
    this(context, null);
  }

  public GameFinishView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_live_finish, this);
    ButterKnife.bind(this);
  }

  /**
   * The avatar URL feeds both the avatar view and the cover image, which Glide loads
   * asynchronously. The name and avatar are read through the realmGet$ accessors.
   */
  public void bindUser(User user) {
    avatarView.setUser(user);
    nameView.setText(user.realmGet$name());
    Glide.with(getContext()).load(user.realmGet$avatar()).into(coverImageView);
  }

  /**
   * Duration and both counts go through FormatUtils, while giftValue is shown as its raw string
   * form.
   */
  public void bindSummary(LiveApi.StatsInfo stats) {
    durationCount.setText(FormatUtils.formatDuration(stats.duration));
    playCount.setText(FormatUtils.formatCount(stats.viewNum));
    receiveCount.setText(stats.giftValue + "");
    messageCount.setText(FormatUtils.formatCount(stats.commentNum));
  }
}
