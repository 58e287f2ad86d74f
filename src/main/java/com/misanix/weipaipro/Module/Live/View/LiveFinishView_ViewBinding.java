/*
 * Binds the seven view fields of LiveFinishView to their views in source by resource id, and
 * unbind sets them all back to null.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveFinishView_ViewBinding implements Unbinder {
  private LiveFinishView target;

  public LiveFinishView_ViewBinding(LiveFinishView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.durationCount = Utils.findRequiredViewAsType(source, R.id.live_duration_count, "field 'durationCount'", TextView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.live_message_count, "field 'messageCount'", TextView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.live_play_count, "field 'playCount'", TextView.class);
    target.receiveCount = Utils.findRequiredViewAsType(source, R.id.live_receive_count, "field 'receiveCount'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.live_anchor, "field 'avatarView'", AvatarView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.live_anchor_name, "field 'nameView'", TextView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'coverImageView'", ImageView.class);
  }

  /**
   * target is nulled before the fields are cleared, so a second unbind throws
   * IllegalStateException instead of clearing an already cleared view.
   */
  @Override
  public void unbind() {
    LiveFinishView target = this.target;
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
