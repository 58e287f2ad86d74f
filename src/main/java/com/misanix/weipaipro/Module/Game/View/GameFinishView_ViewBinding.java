/*
 * Fills GameFinishView's seven view fields from a source view and nulls them again in unbind.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class GameFinishView_ViewBinding implements Unbinder {
  private GameFinishView target;

  /**
   * Every field is required, so a missing id or a wrong view type throws here instead of causing a
   * null later.
   */
  public GameFinishView_ViewBinding(GameFinishView target, View source) {
    this.target = target;

    target.durationCount = Utils.findRequiredViewAsType(source, R.id.live_duration_count, "field 'durationCount'", TextView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.live_message_count, "field 'messageCount'", TextView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.live_play_count, "field 'playCount'", TextView.class);
    target.receiveCount = Utils.findRequiredViewAsType(source, R.id.live_receive_count, "field 'receiveCount'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.live_anchor, "field 'avatarView'", AvatarView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.live_anchor_name, "field 'nameView'", TextView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'coverImageView'", ImageView.class);
  }

  /**
   * target is nulled first, so a repeated unbind throws IllegalStateException rather than clearing
   * fields twice.
   */
  @Override
  public void unbind() {
    GameFinishView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationCount = null;
    target.messageCount = null;
    target.playCount = null;
    target.receiveCount = null;
    target.avatarView = null;
    target.nameView = null;
    target.coverImageView = null;
  }
}
